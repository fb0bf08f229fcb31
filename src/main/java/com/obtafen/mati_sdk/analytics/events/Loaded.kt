/*
 * Upload state written as the plain string "loaded" under "uploadState".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class Loaded : UploadState() {
    override fun putToJson(target: JSONObject) {
        target.put("uploadState", "loaded")
    }
}
