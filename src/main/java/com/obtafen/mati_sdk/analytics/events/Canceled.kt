/*
 * Upload state written as the plain string "canceled" under "uploadState".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class Canceled : UploadState() {
    override fun putToJson(target: JSONObject) {
        target.put("uploadState", "canceled")
    }
}
