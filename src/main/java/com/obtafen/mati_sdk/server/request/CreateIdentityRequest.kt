/*
 * Builds the authorized JSON POST to the identities endpoint. It carries an optional flowId and
 * the metadata JSON.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.Metadata
import com.obtafen.mati_sdk.server.Request
import com.obtafen.mati_sdk.server.response.CreateIdentityResponse

internal class CreateIdentityRequest(pAccessToken: String, pFlowId: String?, pMetadata: Metadata?) : Request<CreateIdentityResponse>(CreateIdentityResponse::class.java) {
    init {
        setMethod(Method.POST)
        endpoint = "identities"
        setContentType(ContentType.APPLICATION_JSON)

        putInHeaders("Authorization", "Bearer $pAccessToken")
        pFlowId?.let {
            put("flowId", it)
        }
        // Unlike flowId, this put always runs, so a null pMetadata passes a null value for the
        // key.
        put("metadata", pMetadata?.dataJson)
    }
}
