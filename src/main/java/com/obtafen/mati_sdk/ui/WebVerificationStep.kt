/*
 * Parcelable step that carries only a type string.
 */
package com.obtafen.mati_sdk.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class WebVerificationStep(
    val type: String,
) : VerificationStep(), Parcelable {
    override fun putToJson(target: JSONObject) {
        // Nests the type inside an object instead of a plain step-name string.
        target.put("verificationStep", JSONObject().also {
            it.put("type", type)
        })
    }
}
