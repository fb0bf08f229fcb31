/*
 * Parcelable email verification step carrying an optional flag, attempt limit and cool-down.
 */
package com.obtafen.mati_sdk.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class EmailVerification(
    val optional: Boolean,
    val attemptLimit: Int,
    val coolDown: Int,
) : VerificationStep(), Parcelable {
    /**
     * Writes only the step name, leaving all three fields out of the JSON.
     */
    override fun putToJson(target: JSONObject) {
        target.put("verificationStep", "emailVerification")
    }

    companion object {
        internal const val KEY_OPTIONAL = "optional"
    }
}
