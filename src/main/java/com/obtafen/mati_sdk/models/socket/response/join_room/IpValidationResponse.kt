/*
 * Decodable IP validation result; an absent allowedRegions field decodes as null.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
internal data class IpValidationResponse(
    val allowedRegions: List<AllowedRegionsCountryResponse>? = null
)
