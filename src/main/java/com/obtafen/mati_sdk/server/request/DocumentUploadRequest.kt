/*
 * Uploads one document photo page, passing the page so its document type, country, region and side
 * go with the file.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.models.DocPage

internal class DocumentUploadRequest(
    accessToken: String,
    verificationId: String,
    documentPath: String,
    docPage: DocPage<*>
) : MediaUploadRequest(accessToken, verificationId, MediaType.DOCUMENT, documentPath, docPage)
