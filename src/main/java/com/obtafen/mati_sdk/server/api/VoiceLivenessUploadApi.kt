package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.request.MediaType
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import io.ktor.client.HttpClient

internal class VoiceLivenessUploadApi(client: HttpClient) : MediaUploadApi(client) {
    /**
     * Same MediaUploadApi upload as video liveness; only the MediaType tag, VOICE_LIVENESS,
     * differs.
     */
    suspend fun uploadVoiceLiveness(verificationId: String, filePath: String): ApiResponse<Unit> =
        uploadMedia(verificationId, MediaType.VOICE_LIVENESS, filePath)
}
