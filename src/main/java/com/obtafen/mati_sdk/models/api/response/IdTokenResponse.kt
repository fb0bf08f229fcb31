/*
 * Decoded token reply whose only field, merchantId, is read from the required "_id" JSON key.
 */
package com.obtafen.mati_sdk.models.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdTokenResponse(
    @SerialName("_id")
    val merchantId: String
)
