/*
 * Maps a token request's snake_case JSON reply onto Kotlin properties.
 */
package com.obtafen.mati_sdk.models.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both tokens are required; a missing error key yields null.
 */
@Serializable
data class NewAuthorizationTokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("id_token") val idToken: String,
    @SerialName("error") val errorMessage: String? = null
)
