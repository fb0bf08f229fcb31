/*
 * Builds an authorized JSON POST to the verifications endpoint. The optional flow id and metadata
 * are added to the body only when given.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.Metadata
import com.obtafen.mati_sdk.server.Request
import com.obtafen.mati_sdk.server.response.CreateVerificationResponse

/**
 * API request that creates a verification, optionally for a given flow and with metadata
 */
internal class CreateVerificationRequest(accessToken: String, flowId: String?, metadataParams: Metadata?) : Request<CreateVerificationResponse>(CreateVerificationResponse::class.java) {
    init {
        setMethod(Method.POST)
        endpoint = "verifications"
        setContentType(ContentType.APPLICATION_JSON)
        putInHeaders("Authorization", "Bearer $accessToken")

        flowId?.let {
            put("flowId", it)
        }

        // Only the metadata's dataJson is sent. When metadataParams is null, the metadata key is
        // left out of the body entirely.
        metadataParams?.let {
            put("metadata", it.dataJson)
        }
    }
}
