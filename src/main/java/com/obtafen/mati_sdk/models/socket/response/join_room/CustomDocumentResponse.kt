/*
 * Decodes one custom document entry of a join-room socket response, with JSON keys isSkippable,
 * example, isSingleFile and type mapped to skippable, hintImages, singleFile and id.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomDocumentResponse(
    @SerialName("isSkippable")
    val skippable: Boolean,
    @SerialName("example")
    val hintImages: CustomDocumentImagesResponse,
    val pages: Int,
    @SerialName("isSingleFile")
    val singleFile: Boolean,
    val name: String,
    val description: String,
    @SerialName("type")
    val id: String
)
