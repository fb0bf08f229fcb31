/*
 * Serializable response holding one optional text value, null when the field is absent.
 */
package com.obtafen.mati_sdk.models.api.response

import kotlinx.serialization.Serializable

@Serializable
data class CreateVerificationInputDataResponse(
    val text: String? = null,
)
