/*
 * Sends one custom-document file as a multipart POST to the relative path "file", together with
 * the verification id, the custom-document input code and, when a page is given, its document
 * fields. The call returns ApiResponse.Success when the request completes. Any throwable becomes
 * ApiResponse.Error: a ResponseException supplies its HTTP status and message, and every other
 * failure gets code -1.
 */
package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.request.MediaType
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.ui.utils.Util
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.request
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.url
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import java.io.File

/**
 * Uploads custom document pages as multipart form data through the ktor HTTP client
 */
class CustomDocUploadApi(
    private val client: HttpClient
) {

    suspend fun uploadCustomDoc(
        verificationId: String,
        filePath: String,
        docPage: DocPage<CustomDoc>? = null
    ): ApiResponse<Unit> {
        val mediaType = MediaType.CUSTOM_DOCUMENT
        return try {
            val result = client.request<Unit> {
                method = HttpMethod.Post
                body = MultiPartFormDataContent(
                    formData {
                        append("verificationId", verificationId)
                        append("inputId", mediaType.code)

                        // Document fields are appended only when a page is given; without one the
                        // form holds just the two ids and the file part.
                        docPage?.let { page ->
                            val document = page.document
                            append("documentType", document.id)
                            document.country?.let { append("country", it.code) }
                            document.region?.let { append("region", it) }
                            // singleFile is checked first, so a single-file document is sent as
                            // "multi" even when isFrontSide is true.
                            append("pageId", when {
                                document.singleFile -> "multi"
                                page.isFrontSide -> "front"
                                else -> "back"
                            })
                        }


                        val fileToUpload = File(filePath)
                        // readBytes loads the whole file into memory, and a missing or unreadable
                        // file throws here, which the catch turns into Error(-1).
                        append(mediaType.multiPartKey, fileToUpload.readBytes(), Headers.build {
                            // A Content-Type header is added only when a MIME type is found for
                            // the path.
                            Util.getMimeType(filePath)?.let { append(HttpHeaders.ContentType, it) }
                            append(HttpHeaders.ContentDisposition, "filename=${fileToUpload.name}")
                        })
                    }
                )
                url("file")
            }
            ApiResponse.Success(result)
        } catch (e: Throwable) {
            when (e) {
                is ResponseException -> ApiResponse.Error(
                    e.response.status.value,
                    "",
                    e.message
                )
                else -> ApiResponse.Error(-1)
            }
        }
    }
}
