package com.obtafen.mati_sdk.ui

import android.os.Parcelable
import com.obtafen.mati_sdk.models.clean.Document
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class DocumentVerificationStep(
    val acceptableDocuments: List<Document>,
    val group: Int,
) : VerificationStep(), Parcelable {


    override fun putToJson(target: JSONObject) {
        val object_ = JSONObject()
        object_.put("name", "documentUpload")
        // Only document ids are serialised, as a JSON array; an empty list gives an empty array.
        object_.put("acceptedDocumentTypes", JSONArray(acceptableDocuments.map { it.id }))
        object_.put("group", group)
        // Overwrites any existing "verificationStep" key on target.
        target.put("verificationStep", object_)
    }
}
