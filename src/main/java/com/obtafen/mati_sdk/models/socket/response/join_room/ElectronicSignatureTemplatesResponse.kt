/*
 * Decoded electronic signature template data: a list of order strings plus the template documents.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ElectronicSignatureTemplatesResponse(
    val order: List<String>,
    @SerialName("list") val documents: List<ElectronicSignatureDocumentListResponse>,
)
