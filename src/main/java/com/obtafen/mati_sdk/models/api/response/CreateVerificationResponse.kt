/*
 * Decoded reply to creating a verification; every field defaults to null when its JSON key is
 * absent.
 */
package com.obtafen.mati_sdk.models.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CreateVerificationResponse(
    @SerialName("id")
    val id: String? = null,
    @SerialName("identity")
    val identityId: String? = null,
    @SerialName("inputs")
    val inputs: List<CreateVerificationInputResponse>? = null,
    @SerialName("error")
    val errorMessage: String? = null,
) {
    /**
     * Text of the first "voice-video" input's data; null if inputs, that input or its data is
     * missing.
     */
    val voiceDataText: String?
        get() = inputs?.find { it.id == "voice-video" }
            ?.createVerificationInputDataResponse
            ?.text
}
