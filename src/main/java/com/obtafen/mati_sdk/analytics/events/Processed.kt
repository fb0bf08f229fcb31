/*
 * Upload state written as the plain string "processed" under "uploadState".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class Processed : UploadState() {
    override fun putToJson(target: JSONObject) {
        target.put("uploadState", "processed")
    }
}
