/*
 * Parcelable phone verification step that defaults to three SMS inputs and a 60-second timeout.
 */
package com.obtafen.mati_sdk.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class SmsUpload(
    val optional: Boolean,
    val smsInputCount: Int = 3,
    val timeoutMs: Int = 60_000
) : VerificationStep(), Parcelable {
    override fun putToJson(target: JSONObject) {
        // The JSON names the step phone verification; none of the fields are written.
        target.put("verificationStep", "phoneVerification")
    }

    companion object {
        // The pattern's "sms" value makes the step required.
        fun fromJson() = SmsUpload(optional = false)
    }
}
