/*
 * Builds the "biometryUpload" event's JSON from the biometry type's id and the upload state's
 * entry.
 */
package com.obtafen.mati_sdk.analytics.events

import com.obtafen.mati_sdk.ui.BiometryType
import org.json.JSONObject

class BiometryUploadEvent(private val uploadState: UploadState, private val mediaType: BiometryType) : AnalyticEvent("biometryUpload") {
    override fun getDescriptionJson(): JSONObject {
        val result = JSONObject()
        result.put("biometryType", mediaType.id)
        // The state adds its own "uploadState" key to this object, as either a plain string or a
        // nested object.
        uploadState.putToJson(result)
        return result
    }
}
