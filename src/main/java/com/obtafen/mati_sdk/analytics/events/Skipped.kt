/*
 * Upload state written as the plain string "skipped" under "uploadState".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class Skipped : UploadState() {
    override fun putToJson(target: JSONObject) {
        target.put("uploadState", "skipped")
    }
}
