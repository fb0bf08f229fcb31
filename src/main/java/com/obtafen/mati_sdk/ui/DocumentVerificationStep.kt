/*
 * Parcelable verification step that writes a document upload description, listing accepted
 * document ids and a group number, into JSON.
 */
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
        val stepJson = JSONObject()
        stepJson.put("name", "documentUpload")
        // Only each document's id is written; an empty list gives an empty JSON array.
        stepJson.put("acceptedDocumentTypes", JSONArray(acceptableDocuments.map { it.id }))
        stepJson.put("group", group)
        // Replaces any existing verificationStep entry in target.
        target.put("verificationStep", stepJson)
    }
}
