/*
 * Failed verification state, nested under "verificationState" with the name "failed" and the error
 * message, which is never null.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class VerificationFailed(val errorMessage: String) : VerificationState() {
    override fun putToJson(target: JSONObject) {
        val result = JSONObject()
        result.put("name", "failed")
        result.put("errorMessage", errorMessage)
        target.put("verificationState", result)
    }
}
