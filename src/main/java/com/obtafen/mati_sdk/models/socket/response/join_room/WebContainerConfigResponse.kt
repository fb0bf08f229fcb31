/*
 * Holds web container settings decoded by kotlinx.serialization; both keys are required because
 * neither field has a default.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebContainerConfigResponse(
    @SerialName("inputId")
    val inputID: String,

    @SerialName("retrievingUri")
    val retrievingURI: String,
)
