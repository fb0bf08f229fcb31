/*
 * Uploads a selfie through the inherited media upload, using the selfie type and no document page,
 * so no document fields are sent.
 */
package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.request.MediaType
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import io.ktor.client.HttpClient

class SelfieUploadApi(client: HttpClient) : MediaUploadApi(client) {

    suspend fun uploadSelfie(
        verificationId: String,
        filePath: String
    ): ApiResponse<Unit> {
        return uploadMedia(verificationId, MediaType.SELFIE, filePath)
    }
}
