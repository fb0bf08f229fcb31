/*
 * Holds one verification result decoded by kotlinx.serialization from a join-room socket response.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON with any key missing still decodes.
 */
@Serializable
data class VerificationResultResponse(
    val id: String? = null,
    val optional: Boolean? = null,
    val group: Int? = null,
    @SerialName("data") val verificationData: VerificationDataResponse? = null,
    @SerialName("error") val errorResponse: ErrorResponse? = null
)
