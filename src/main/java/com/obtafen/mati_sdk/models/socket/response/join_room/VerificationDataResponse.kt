/*
 * Carries one optional inputId field, which stays null when the serialized data omits it.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerificationDataResponse(@SerialName("inputId") val inputId: String? = null)
