/*
 * Base for states that add their fields to a caller-supplied JSON object.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

abstract class VerificationState {
    abstract fun putToJson(target: JSONObject)
}
