package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The "error" object of an input or a verification result; "details" is kept as raw JSON and
 * decoded into ErrorDetailsResponse only when it is an object.
 */
@Serializable
data class ErrorResponse(
    val code: String? = null,
    val optional: Boolean? = null,
    val severity: String? = null,
    @SerialName("details") val detail: JsonElement? = null,
)
