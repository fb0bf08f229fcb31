/*
 * Reduces an IP validation response to its list of allowed country values.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.clean.ip_validation.IpValidation
import com.obtafen.mati_sdk.models.socket.response.join_room.IpValidationResponse

internal fun IpValidationResponse.toIpValidation(): IpValidation {
    // Regions with a null country are dropped, and a null region list gives an empty list.
    return IpValidation(allowedRegions = allowedRegions?.mapNotNull { it.country }.orEmpty())
}
