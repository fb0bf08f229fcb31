/*
 * Request body for creating a verification, serialized with kotlinx.serialization; every field is
 * optional and defaults to null.
 */
package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * metadata takes any JSON tree, so its shape is not checked here.
 */
@Serializable
data class CreateVerificationRequestBody(
    @SerialName("flowId")
    val flowId: String? = null,
    @SerialName("identityId")
    val identityId: String? = null,
    @SerialName("metadata")
    val metadata: JsonElement? = null,
)
