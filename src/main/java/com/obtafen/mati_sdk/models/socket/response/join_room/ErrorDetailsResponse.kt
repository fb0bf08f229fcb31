/*
 * Decoded error details; either field may be missing from the input and then defaults to null.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetailsResponse (val text: String? = null, val attemptsLeft: Int? = null)
