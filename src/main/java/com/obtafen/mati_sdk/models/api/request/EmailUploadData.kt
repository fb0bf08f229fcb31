/*
 * Serializable holder for an email upload's address, locale and confirmation code, each nullable.
 */
package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.Serializable

@Serializable
class EmailUploadData(
    val emailAddress: String? = null,
    val locale: String? = null,
    val confirmationCode: String? = null
)
