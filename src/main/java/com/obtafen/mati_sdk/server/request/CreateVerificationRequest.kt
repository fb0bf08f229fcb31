package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.Metadata
import com.obtafen.mati_sdk.server.Request
import com.obtafen.mati_sdk.server.response.CreateVerificationResponse

/**
 * API request that creates a verification, optionally for a given flow and with metadata
 */
internal class CreateVerificationRequest(pAccessToken: String, pFlowId: String?, pMetadata: Metadata?) : Request<CreateVerificationResponse>(CreateVerificationResponse::class.java) {
    init {
        setMethod(Method.POST)
        setEndpoint("verifications")
        setContentType(ContentType.APPLICATION_JSON)
        putInHeaders("Authorization", "Bearer $pAccessToken")

        // flowId and metadata are added only when given, so null arguments leave those keys out of
        // the body.
        pFlowId?.let {
            put("flowId", it)
        }

        pMetadata?.let {
            put("metadata", it.dataJson)
        }
    }
}
