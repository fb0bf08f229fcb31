/*
 * Serializable taxpayer number; @SerialName keeps its serial key fixed if the property is renamed.
 */
package com.obtafen.mati_sdk.models.clean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DocMetadataDto(@SerialName("taxpayerNumber") val taxpayerNumber: String)
