/*
 * Decodes an input's data object, whose pages and country code each default to null when the JSON
 * leaves them out.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InputDataResponse(
    @SerialName("pages")
    val inputDataPages:  InputDataPagesResponse? = null,
    @SerialName("countryCode")
    val countryCode: String? = null,
)
