/*
 * Closed set of events received over a socket, so a when over them can be exhaustive. RoomJoined
 * delivers the inputs, flow and web container configs together.
 */
package com.obtafen.mati_sdk.models.clean

import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.models.clean.verification.VerificationFlow
import com.obtafen.mati_sdk.models.clean.verification.VerificationResult
import com.obtafen.mati_sdk.models.clean.web_config.WebContainerConfig

sealed class SocketEvent {

    /**
     * Stateless singleton event with no payload.
     */
    object DummySocketEvent : SocketEvent()

    data class VerificationResultEvent(val verificationResult: VerificationResult) : SocketEvent()

    data class RoomJoined(
            val inputs: List<Input>,
            val verificationFlow: VerificationFlow,
            val webContainerConfig: List<WebContainerConfig>

    ) : SocketEvent()

    /**
     * A plain class, so unlike the data-class events it has no value equality or copy.
     */
    class CountriesReceived(val countries: List<Country>) : SocketEvent()
}
