/*
 * Upload state that nests the name "mediaObtained" and the media source's id, such as "gallery",
 * under "uploadState".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class MediaObtained(val source: MediaSource) : UploadState() {
    override fun putToJson(target: JSONObject) {
        val result = JSONObject()
        result.put("name", "mediaObtained")
        result.put("source", source.id)
        target.put("uploadState", result)
    }
}
