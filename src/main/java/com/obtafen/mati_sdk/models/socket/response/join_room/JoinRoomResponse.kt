/*
 * Decodable join-room reply; the flow and webContainerConfig keys fill renamed properties and must
 * be present, while inputs may be absent and then becomes null.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class JoinRoomResponse(
    val inputs: List<InputResponse>? = null,
    @SerialName("flow") val verificationFlowResponse: VerificationFlowResponse,
    @SerialName("webContainerConfig") val webContainerConfigs: List<WebContainerConfigResponse>
)
