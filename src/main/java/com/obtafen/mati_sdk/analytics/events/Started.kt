/*
 * Upload state written as the plain string "started" under "uploadState".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class Started : UploadState() {
    override fun putToJson(target: JSONObject) {
        target.put("uploadState", "started")
    }
}
