package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.Serializable

/**
 * Example pictures of a custom document: the front always, the back only for two-sided ones.
 */
@Serializable
data class CustomDocumentImagesResponse(
    val front: CustomDocumentImageResponse,
    val back: CustomDocumentImageResponse? = null,
)

/**
 * No default here, so a missing "publicUrl" fails decoding of the whole response.
 */
@Serializable
data class CustomDocumentImageResponse(
    val publicUrl: String,
)
