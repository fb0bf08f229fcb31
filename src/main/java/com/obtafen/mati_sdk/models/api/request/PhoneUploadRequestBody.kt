/*
 * Wraps PhoneUploadData under the serialized key "data", alongside an input type; both fields
 * default to null.
 */
package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhoneUploadRequestBody(
    @SerialName("data")
    val uploadData: PhoneUploadData? = null,
    val inputType: String? = null
)
