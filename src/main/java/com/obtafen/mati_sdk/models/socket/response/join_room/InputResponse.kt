/*
 * Decodes one input entry whose status, group, nested data and error each default to null when
 * absent.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InputResponse(
    @SerialName("id")
    val id: String,
    @SerialName("status")
    val status: Int? = null,
    @SerialName("group")
    val group: Int? = null,
    @SerialName("data")
    val inputData: InputDataResponse? = null,
    @SerialName("error")
    val errorResponse: ErrorResponse? = null,
)
