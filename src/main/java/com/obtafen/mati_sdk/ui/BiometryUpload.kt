/*
 * Parcelable verification step that writes a biometry upload description into a JSON object.
 */
package com.obtafen.mati_sdk.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class BiometryUpload(
    val biometryType: BiometryType,
) : VerificationStep(), Parcelable {


    override fun putToJson(target: JSONObject) {
        val stepJson = JSONObject()
        stepJson.put("name", "biometryUpload")
        stepJson.put("biometryType", biometryType.id)
        // Replaces any existing verificationStep key in target; for example, SELFIE_VIDEO is
        // written as liveness.
        target.put("verificationStep", stepJson)
    }
}
