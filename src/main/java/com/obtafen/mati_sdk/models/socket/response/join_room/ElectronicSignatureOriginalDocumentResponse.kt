package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.Serializable

/**
 * The document to sign; publicUrl carries the "location=" the file is downloaded from.
 */
@Serializable
data class ElectronicSignatureOriginalDocumentResponse(
    val publicUrl: String,
)
