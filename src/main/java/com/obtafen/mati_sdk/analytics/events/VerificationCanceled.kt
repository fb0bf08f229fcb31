/*
 * Verification state written as the plain string "canceled" under "verificationState".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class VerificationCanceled : VerificationState() {
    override fun putToJson(target: JSONObject) {
        target.put("verificationState", "canceled")
    }

}
