/*
 * Builds an event, named by the verification type, whose description JSON holds only the fields
 * that the upload state's putToJson adds to a fresh object.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

open class WebVerificationEvent(private val verificationType: String, private val uploadState: UploadState) : AnalyticEvent(verificationType) {
    override fun getDescriptionJson(): JSONObject {
        return JSONObject().apply {
            uploadState.putToJson(this)
        }
    }
}
