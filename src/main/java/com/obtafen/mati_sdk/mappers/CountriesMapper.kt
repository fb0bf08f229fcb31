/*
 * Converts country responses into Country models, field by field, keeping the list order.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.models.socket.response.countries.CountryResponse

internal fun CountryResponse.toCountry() = Country(
    code,
    name,
    dialingCode,
    unsupported,
)

internal fun List<CountryResponse>.toCountries() = map { it.toCountry() }
