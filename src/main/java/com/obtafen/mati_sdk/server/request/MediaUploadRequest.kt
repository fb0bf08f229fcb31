/*
 * Builds a multipart upload of one media file to the file endpoint. The verification id and media
 * input code go in as parameters, and a docPage adds document type, country, optional region and
 * page side. The file itself is attached last, under the part name from its MediaType.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.models.DocPage
import com.obtafen.mati_sdk.server.DataPart
import com.obtafen.mati_sdk.server.Request
import com.obtafen.mati_sdk.server.response.UploadResponse

internal abstract class MediaUploadRequest(accessToken: String, verificationId: String, mediaType: MediaType, mediaPath: String, docPage: DocPage<*>? = null) : Request<UploadResponse>(UploadResponse::class.java) {
    init {
        setMethod(Method.POST)
        endpoint = "file"

        putInHeaders("Authorization", "Bearer $accessToken")

        put("verificationId", verificationId)
        put("inputId", mediaType.code)
        // Without a docPage, as for selfies and videos, no document fields are sent.
        docPage?.let { docPg ->
            docPg.document.let { document ->
                put("documentType", document.type.id)
                put("country", document.country.code)
                document.region?.let {
                    put("region", it)
                }
            }
            // An isFrontSide of true sends front, and false sends back.
            put("pageId", if (docPg.isFrontSide) "front" else "back")
        }

        putMultipartParam(mediaType.multiPartKey, DataPart(mediaPath))
    }
}
