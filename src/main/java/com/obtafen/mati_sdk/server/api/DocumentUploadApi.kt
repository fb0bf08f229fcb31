/*
 * Delegates to the inherited uploadMedia with MediaType.DOCUMENT, so building the request and
 * mapping errors happen in MediaUploadApi.
 */
package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.request.MediaType
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.DocPage
import io.ktor.client.HttpClient

/**
 * Uploads document pages as [MediaType.DOCUMENT] media
 */
class DocumentUploadApi(client: HttpClient) : MediaUploadApi(client) {
    /**
     * Unlike the custom upload, a page is required here, and the star projection accepts pages of
     * any document type.
     */
    suspend fun uploadDoc(
        verificationId: String,
        filePath: String,
        docPage: DocPage<*>
    ) = uploadMedia(verificationId, MediaType.DOCUMENT, filePath, docPage)
}
