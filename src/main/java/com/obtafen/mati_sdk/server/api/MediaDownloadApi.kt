/*
 * Downloads a media file's raw bytes with a GET to the file endpoint, and returns every outcome,
 * success or failure, as an ApiResponse instead of throwing.
 */
package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.response.ApiResponse
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom

class MediaDownloadApi(private val client: HttpClient) {
    suspend fun downloadMedia(location: String): ApiResponse<ByteArray> =
        runCatching {
            // The body is read straight into a ByteArray; if the client rejects the HTTP status,
            // the resulting ResponseException is handled in getOrElse below.
            client.request<ByteArray> {
                method = HttpMethod.Get
                url.takeFrom("file/?location=$location")
            }
        }.mapCatching {
            ApiResponse.Success(it)
        }.getOrElse {
            // HTTP errors keep their status code; anything else is reported as -1
            if (it is ResponseException) {
                ApiResponse.Error(it.response.status.value, "", it.message)
            } else {
                ApiResponse.Error(-1)
            }
        }
}
