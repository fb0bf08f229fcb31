package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.request.SkipDocRequestBody
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal class SkipApi(private val client: HttpClient) {

    suspend fun skip(verificationId: String, inputId: String) = skipInternal(verificationId, inputId)

    suspend fun skipDoc(verificationId: String, inputId: String, documentType: String, group: Int) =
        skipInternal(verificationId, inputId) {
            body = SkipDocRequestBody(documentType, group)
        }

    /**
     * Never throws: every failure becomes ApiResponse.Error, carrying the HTTP status when the
     * server answered (ResponseException), otherwise -1.
     */
    private suspend fun skipInternal(
        verificationId: String,
        inputId: String,
        requestBuilder: HttpRequestBuilder.() -> Unit = {}
    ) = runCatching {
        client.request<Unit> {
            method = HttpMethod.Put
            url("verifications/${verificationId}/inputs/${inputId}/skip")

            contentType(ContentType.Application.Json)
            // Runs last, so a caller's block can add a body or override the method, URL or content
            // type set above.
            requestBuilder()
        }
    }.fold(
        onSuccess = { ApiResponse.Success(it) },
        onFailure = { exception ->
            when (exception) {
                is ResponseException -> ApiResponse.Error(exception.response.status.value, "", exception.message)
                else -> ApiResponse.Error(-1)
            }
        }
    )
}
