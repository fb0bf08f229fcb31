package com.obtafen.mati_sdk.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class BiometryUpload(
    val biometryType: BiometryType,
) : VerificationStep(), Parcelable {


    /**
     * Writes a "verificationStep" object naming biometryUpload and the biometry type's id string.
     */
    override fun putToJson(target: JSONObject) {
        val object_ = JSONObject()
        object_.put("name", "biometryUpload")
        object_.put("biometryType", biometryType.id)
        target.put("verificationStep", object_)
    }
}
