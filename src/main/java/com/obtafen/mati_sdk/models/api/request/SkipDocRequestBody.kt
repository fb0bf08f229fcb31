/*
 * Serializable request body with a document type and a group, both defaulting to null.
 */
package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.Serializable

@Serializable
data class SkipDocRequestBody(
    val documentType: String? = null,
    val group: Int? = null,
)
