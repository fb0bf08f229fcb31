/*
 * Sends a verification's e-signature input to the server and turns the outcome into an
 * ApiResponse. The one method maps each document id and its read time into a JSON body, posts it
 * to the verification's e-sign input path, and folds success or any thrown error into Success or
 * Error. Only the injected client is shared.
 */
package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.request.ESignData
import com.obtafen.mati_sdk.models.api.request.ESignReadDetails
import com.obtafen.mati_sdk.models.api.request.ESignUploadData
import com.obtafen.mati_sdk.models.api.request.ESignUploadRequestBody
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class ESignApi(
    private val client: HttpClient,
) {
    suspend fun accept(
        verificationId: String,
        name: String,
        documentIdToReadTime: Map<String, String>,
    ): ApiResponse<Unit> {
        // runCatching turns every exception from the post into a failure, so the caller always
        // gets an ApiResponse.
        return runCatching {
            val inputId = VerificationType.E_SIGN.id
            client.post<Unit>("verifications/$verificationId/inputs/$inputId") {
                contentType(ContentType.Application.Json)
                // Each map entry becomes one ESignReadDetails, so an empty map sends an empty
                // list.
                val eSignData = ESignData(
                    name,
                    documentIdToReadTime.map {
                        ESignReadDetails(
                            documentId = it.key,
                            readAt = it.value
                        )
                    }
                )
                val value = ESignUploadData(eSignData)
                // The same input id appears in the URL and in the body.
                body = ESignUploadRequestBody(value, inputId)
            }
        }.fold(
            onSuccess = {
                ApiResponse.Success(it)
            },
            onFailure = {
                if (it is ResponseException) {
                    // HTTP error responses keep their status code and the exception message, with
                    // an empty second field.
                    ApiResponse.Error(
                        it.response.status.value,
                        "",
                        it.message,
                    )
                } else {
                    // Other failures carry no HTTP status, so they are reported with code -1.
                    ApiResponse.Error(-1)
                }
            }
        )
    }
}
