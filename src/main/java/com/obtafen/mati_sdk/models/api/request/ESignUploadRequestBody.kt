/*
 * Serializable request body whose uploadData property is written under the JSON key "data", beside
 * an optional inputType string.
 */
package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class ESignUploadRequestBody(
    @SerialName("data")
    val uploadData: ESignUploadData? = null,
    @SerialName("inputType")
    val inputType: String? = null
)
