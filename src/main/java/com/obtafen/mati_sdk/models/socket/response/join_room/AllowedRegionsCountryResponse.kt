package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.Serializable

/**
 * One allowed region of the flow's IP validation; a missing "country" key decodes as null.
 */
@Serializable
internal data class AllowedRegionsCountryResponse(
    val country: String? = null,
)
