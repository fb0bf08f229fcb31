/*
 * Base of upload states, whose subclasses write their entry into a JSON object the caller
 * supplies.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

abstract class UploadState {
    abstract fun putToJson(target: JSONObject)
}
