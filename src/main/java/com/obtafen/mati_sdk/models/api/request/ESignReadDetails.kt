package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, and readAt is written under the JSON key confirmationCode.
 */
@Serializable
internal class ESignReadDetails(
    @SerialName("documentId")
    val documentId: String? = null,
    @SerialName("confirmationCode")
    val readAt: String? = null
)
