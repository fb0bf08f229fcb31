/*
 * Wraps an optional ESignData under the JSON key "data"; it defaults to null.
 */
package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class ESignUploadData(
    @SerialName("data")
    val data: ESignData? = null
)
