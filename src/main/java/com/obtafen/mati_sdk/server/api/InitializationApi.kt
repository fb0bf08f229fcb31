/*
 * Wraps two POST calls on a shared Ktor HttpClient: one gets an access token by sending the client
 * id as a Basic credential with a form body, and the other creates a verification using that token
 * as a Bearer header with a JSON body. Each call runs inside runCatching, so exceptions are folded
 * into ApiResponse.Error rather than thrown. HTTP failures keep their status code and message, and
 * every other failure becomes code -1.
 */
package com.obtafen.mati_sdk.server.api

import android.util.Base64

import com.obtafen.mati_sdk.Metadata
import com.obtafen.mati_sdk.models.api.request.CreateVerificationRequestBody
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.api.response.CreateVerificationResponse
import com.obtafen.mati_sdk.models.api.response.NewAuthorizationTokenResponse

import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.contentType

import kotlinx.serialization.json.Json

internal class InitializationApi constructor(
    private val client: HttpClient,
    private val jsonBuilder: Json,
) {

    suspend fun createAuthToken(
        clientId: String,
        flowId: String?,
    ): ApiResponse<NewAuthorizationTokenResponse> = runCatching {
        client.post<NewAuthorizationTokenResponse>(
            urlString = "oauth/token",
            {
                // The credential is the client id followed by a colon and an empty password,
                // Base64-encoded without line breaks; for example, "abc" becomes "abc:" and then
                // "YWJjOg==".
                val base64AudienceToken: String = "%s:".format(clientId)
                    .toByteArray()
                    .let { Base64.encodeToString(it, Base64.NO_WRAP) }

                header("Authorization", "Basic $base64AudienceToken")

                body = FormDataContent(
                    formData = Parameters.build {
                        append("grant_type", "application_key")
                        append("application_key", "$clientId")
                        append("scope", "openid verification_flow")
                        // flow_id is sent only when flowId is non-null, and is left out of the
                        // form otherwise.
                        flowId?.let { apply { append("flow_id", it) } }
                    }
                )
            }
        )
    }.fold(
        onSuccess = { ApiResponse.Success(it) },
        onFailure = { response ->
            if (response is ResponseException) {
                // Only ResponseException carries an HTTP response, so its status code is kept; the
                // second argument is always empty here.
                ApiResponse.Error(response.response.status.value, "", response.message)
            } else {
                // Network, serialization or other non-HTTP failures all collapse to -1 with no
                // message.
                ApiResponse.Error(-1)
            }
        }
    )

    suspend fun createVerification(
        accessToken: String,
        flowId: String?,
        identityId: String?,
        metadata: Metadata?,
    ): ApiResponse<CreateVerificationResponse> = runCatching {
        // Metadata's dataJson is re-parsed from its string form into a JsonElement, so it is sent
        // as nested JSON rather than a quoted string; null metadata stays null.
        client.post<CreateVerificationResponse>(
            urlString = "verifications",
            block = {
                header("Authorization", "Bearer $accessToken")
                contentType(ContentType.Application.Json)

                body = CreateVerificationRequestBody(
                    flowId = flowId,
                    identityId = identityId,
                    metadata = metadata?.dataJson?.let { jsonBuilder.parseToJsonElement(it.toString()) },
                )
            }
        )
    }.fold(
        onSuccess = { ApiResponse.Success(it) },
        onFailure = { response ->
            if (response is ResponseException) {
                ApiResponse.Error(response.response.status.value, "", response.message)
            } else {
                ApiResponse.Error(-1)
            }
        }
    )
}
