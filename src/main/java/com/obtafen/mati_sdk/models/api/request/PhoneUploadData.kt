/*
 * Serializable phone details and a confirmation code; every field is optional and defaults to
 * null.
 */
package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.Serializable

@Serializable
class PhoneUploadData(
    val phoneNumber: String? = null,
    val countryCode: String? = null,
    val dialingCode: Int? = null,
    val locale: String? = null,
    val confirmationCode: String? = null
)
