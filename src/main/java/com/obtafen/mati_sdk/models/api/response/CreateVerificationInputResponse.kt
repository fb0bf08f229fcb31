/*
 * Holds a decoded response with an optional id and a nested data object read from the JSON key
 * "data".
 */
package com.obtafen.mati_sdk.models.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so decoding still succeeds when "id" or "data" is missing.
 */
@Serializable
internal data class CreateVerificationInputResponse(
    @SerialName("id")
    val id: String? = null,
    @SerialName("data")
    val createVerificationInputDataResponse: CreateVerificationInputDataResponse? = null,
)
