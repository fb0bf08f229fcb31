/*
 * Writes the started state under the verificationState key of a caller-supplied JSON object.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class VerificationStarted : VerificationState() {

    override fun putToJson(target: JSONObject) {
        target.put("verificationState", "started")
    }

}
