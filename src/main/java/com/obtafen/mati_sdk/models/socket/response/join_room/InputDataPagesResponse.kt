package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.Serializable

/**
 * A missing "front" key decodes as null.
 */
@Serializable
internal data class InputDataPagesResponse(
    val front: Boolean? = null,
)
