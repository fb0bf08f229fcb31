/*
 * Builds a multipart form for one verification media upload and submits it to the "file" endpoint
 * through the client's catching form helper. Document fields are added only when a page is given.
 * The file part comes last, with its mime type and file name headers.
 */
package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.managers.request_manager.submitFormCatching
import com.obtafen.mati_sdk.models.api.request.MediaType
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.ui.utils.Util
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.formData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.File

open class MediaUploadApi(private val client: HttpClient) {

    suspend fun uploadMedia(
        verificationId: String,
        mediaType: MediaType,
        filePath: String,
        docPage: DocPage<*>? = null
    ): ApiResponse<Unit> {
        val file = File(filePath)
        val requestBody = formData {
            append("verificationId", verificationId)
            append("inputId", mediaType.code)
            if (docPage != null) {
                val doc = docPage.document
                append("documentType", doc.id)
                doc.country?.let { append("country", it.code) }
                doc.region?.let { append("region", it) }
                doc.exportMetaData()?.let { append("overriddenFields", it) }
                // Front pages send "front", and any other page sends "back".
                append("pageId", if (docPage.isFrontSide) "front" else "back")
            }
            // The whole file is read into memory here, so a missing path throws before any request
            // is made.
            append(mediaType.multiPartKey, file.readBytes(), Headers.build {
                // Content-Type is left out when no mime type is found for the path.
                Util.getMimeType(filePath)?.let {
                    append(HttpHeaders.ContentType, it)
                }
                append(HttpHeaders.ContentDisposition, "filename=${file.name}")
            })
        }

        return client.submitFormCatching<Unit>("file", requestBody)
    }
}
