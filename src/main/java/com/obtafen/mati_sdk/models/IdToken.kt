/*
 * Parses a dot-separated token by Base64url-decoding its second segment as JSON and reading its
 * _id and flow into an IdToken.
 */
package com.obtafen.mati_sdk.models

import android.util.Base64
import org.json.JSONObject

data class IdToken(val id: String, val flow: Flow) {
    companion object {
        fun String.fromBase64(): IdToken {
            // Takes index 1, so a string with no dot throws.
            val partBetweenDots = this.split('.')[1]
            val idTokenBytes = Base64.decode(partBetweenDots, Base64.URL_SAFE)
            val idTokenJson = JSONObject(String(idTokenBytes))

            return IdToken(
                idTokenJson.getString("_id"),
                Flow.fromJson(idTokenJson.getJSONObject("flow"))
            )
        }
    }
}
