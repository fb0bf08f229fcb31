/*
 * Serializable e-sign payload: fullName may be null or omitted, while readDetails has no default
 * and must always be supplied.
 */
package com.obtafen.mati_sdk.models.api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class ESignData(
    @SerialName("fullName")
    val fullName: String? = null,
    @SerialName("readDetails")
    val readDetails: List<ESignReadDetails>,
)
