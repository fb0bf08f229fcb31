package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null.
 */
@Serializable
internal class ESignReadDetails(
    @SerialName("documentId")
    val documentId: String? = null,
    @SerialName("readAt")
    val readAt: String? = null
)
