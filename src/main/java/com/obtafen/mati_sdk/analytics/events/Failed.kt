/*
 * Failed upload state, nested under "uploadState" with the name "failed", the error code, the
 * retry count and any error message.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class Failed(val errorCode: String, val errorMessage: String?, val retryCount: Int) : UploadState() {
    override fun putToJson(target: JSONObject) {
        val result = JSONObject()
        result.put("name", "failed")
        result.put("errorCode", errorCode)
        // A null message is left out instead of being written.
        errorMessage?.let { result.put("errorMessage", it) }
        result.put("retryCount", retryCount)
        target.put("uploadState", result)
    }
}
