/*
 * Sends a POST with a JSON content type and no body to the connection-data input of a
 * verification, and returns the outcome as a success or error value rather than throwing.
 */
package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom

class ConnectionApi(private val client: HttpClient) {
    suspend fun connect(verificationId: String): ApiResponse<Unit> {
        // For an id "abc" the path becomes verifications/abc/inputs/ followed by the
        // connection-data type id.
        val urlString = "verifications/$verificationId/inputs/${VerificationType.CONNECTION_DATA.id}"
        val runResult = kotlin.runCatching {
            client.request<Unit> {
                method = HttpMethod.Post
                url {
                    takeFrom(urlString)
                }
                contentType(ContentType.Application.Json)
            }
        }

        return if (runResult.isSuccess) {
            ApiResponse.Success(runResult.getOrThrow())
        } else {
            // A failed result always holds an exception, so the non-null assertion cannot throw
            // here.
            val exception = runResult.exceptionOrNull()!!
            // Only a response exception carries an HTTP status, so only this branch keeps the
            // status code and message.
            if (exception is ResponseException) {
                val responseCode = exception.response.status.value
                val errorMessage = exception.message
                ApiResponse.Error(responseCode, "", errorMessage)
            } else {
                // Any other failure has no status, so it reports -1.
                ApiResponse.Error(-1)
            }
        }
    }
}
