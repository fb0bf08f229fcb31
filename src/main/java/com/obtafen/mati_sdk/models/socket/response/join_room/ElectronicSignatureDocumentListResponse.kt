/*
 * Decodes one electronic signature document entry, pairing its id with the nested original
 * document.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class ElectronicSignatureDocumentListResponse(
    val id: String,
    val originalDocument: ElectronicSignatureOriginalDocumentResponse
)
