package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.request.MediaType
import io.ktor.client.HttpClient

internal class VideoUploadApi(client: HttpClient) : MediaUploadApi(client) {
    /**
     * Sends the file at filePath as LIVENESS media for this verification.
     */
    suspend fun uploadVideo(verificationId: String, filePath: String) =
        uploadMedia(verificationId, MediaType.LIVENESS, filePath)
}
