/*
 * Marks a verification as passed by writing that state into a JSON object.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class VerificationPassed : VerificationState() {
    override fun putToJson(target: JSONObject) {
        target.put("verificationState", "passed")
    }

}
