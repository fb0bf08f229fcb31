/*
 * Maps web container config responses to clean WebContainerConfig values, copying the input id and
 * retrieval URI unchanged.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.clean.web_config.WebContainerConfig
import com.obtafen.mati_sdk.models.socket.response.join_room.WebContainerConfigResponse

/**
 * The list keeps its order and length.
 */
internal fun List<WebContainerConfigResponse>.toWebContainerConfigList(): List<WebContainerConfig> {
    return this.map { it.toWebConfig() }
}

internal fun WebContainerConfigResponse.toWebConfig(): WebContainerConfig {
    return WebContainerConfig(
        inputID = this.inputID,
        retrievingURI = this.retrievingURI,
    )
}
