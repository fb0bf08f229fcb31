package com.obtafen.mati_sdk.models.socket.response.countries

import kotlinx.serialization.Serializable

/**
 * One entry of the "countries.list" event; property names are the JSON keys.
 */
@Serializable
data class CountryResponse(
    val code: String,
    val name: String,
    val dialingCode: Int,
    val unsupported: Boolean = false,
)
