/*
 * Wraps Ktor HttpClient calls so callers get an ApiResponse instead of a thrown exception. The
 * post, get, put and form helpers each fix an HTTP method and delegate to requestCatching, which
 * builds, runs and decodes the request. A ResponseException becomes ApiResponse.Error with its
 * HTTP status and message, and any other failure becomes an error with code -1.
 */
@file:Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")

package com.obtafen.mati_sdk.managers.request_manager

import com.obtafen.mati_sdk.models.api.response.ApiResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.features.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.content.PartData
import io.ktor.http.takeFrom

suspend inline fun <reified T> HttpClient.postCatching(
    urlString: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
): ApiResponse<T> = requestCatching(HttpMethod.Post, urlString, block)

suspend inline fun <reified T> HttpClient.getCatching(
    urlString: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
): ApiResponse<T> = requestCatching(HttpMethod.Get, urlString, block)

suspend inline fun <reified T> HttpClient.putCatching(
    urlString: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
): ApiResponse<T> = requestCatching(HttpMethod.Put, urlString, block)

suspend inline fun <reified T> HttpClient.submitFormCatching(
    url: String,
    formData: List<PartData>,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
): ApiResponse<T> = requestCatching(HttpMethod.Post, url) {
    // The multipart body is set before block runs, so block can still replace it or add headers.
    body = MultiPartFormDataContent(formData)
    block()
}

@PublishedApi
internal suspend inline fun <reified T> HttpClient.requestCatching(
    method: HttpMethod,
    urlString: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
): ApiResponse<T> {
    return runCatching {
        val statement = HttpStatement(
            HttpRequestBuilder().apply {
                this.method = method
                url.takeFrom(urlString)
                block()
            }, this

        )

        when {
            // Asking for HttpStatement returns it unexecuted, so the caller must run it.
            T::class == HttpStatement::class -> statement as T
            // Asking for HttpResponse executes the request without decoding the body into another
            // type.
            T::class == HttpResponse::class -> statement.execute() as T
            else -> {
                // execute keeps the response open while the body is read and releases it after,
                // even when receive throws.
                statement.execute { response: HttpResponse -> response.receive<T>() }
            }
        }
    }.fold(
        onSuccess = { ApiResponse.Success(it) },
        onFailure = {
            if (it is ResponseException) {
                // Only the HTTP status and message are carried over, and errorCode is left empty.
                ApiResponse.Error(
                    responseCode = it.response.status.value,
                    errorCode = "",
                    errorMessage = it.message
                )
            } else {
                // -1 means no ResponseException was involved, for example a failed connection or a
                // body that could not be decoded into T.
                ApiResponse.Error(-1)
            }
        }
    )
}
