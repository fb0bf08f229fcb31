/*
 * Upload state written as the plain string "uploaded" under "uploadState".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class Uploaded : UploadState() {
    override fun putToJson(target: JSONObject) {
        target.put("uploadState", "uploaded")
    }
}
