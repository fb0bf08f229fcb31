/*
 * Serializable request body pairing an input type with email upload data, which is serialized
 * under the key "data".
 */
package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EmailUploadRequestBody(
    @SerialName("data")
    val uploadData: EmailUploadData? = null,
    val inputType: String? = null
)
