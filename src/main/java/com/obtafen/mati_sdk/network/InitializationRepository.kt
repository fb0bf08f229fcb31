/*
 * Sends the SDK's two startup calls through the shared RequestManager: one asks for an
 * authorization token for a client id, the other creates a verification with an access token,
 * optional flow id and metadata. Both results come back nullable from baseRequest.
 */
package com.obtafen.mati_sdk.network

import com.obtafen.mati_sdk.Metadata
import com.obtafen.mati_sdk.server.RequestManager
import com.obtafen.mati_sdk.server.request.CreateVerificationRequest
import com.obtafen.mati_sdk.server.request.NewAuthorizationTokenRequest
import com.obtafen.mati_sdk.server.response.CreateVerificationResponse

internal class InitializationRepository(private val requestManager: RequestManager) {

    /**
     * flowId may be null and is passed to NewAuthorizationTokenRequest unchanged.
     */
    suspend fun createAuthToken(clientId: String, flowId: String?): NewAuthorizationTokenRequest.Response? {
       return requestManager.baseRequest(
           request = NewAuthorizationTokenRequest(
               clientId = clientId,
               flowId = flowId
           ))
    }

    /**
     * Needs an access token, so a token must already have been obtained before this call.
     */
    suspend fun createVerification(accessToken: String, flowId: String?, metadata: Metadata?): CreateVerificationResponse? {
        return requestManager.baseRequest(
            request = CreateVerificationRequest(
                accessToken = accessToken,
                metadataParams = metadata,
                flowId = flowId
            )
        )
    }
}
