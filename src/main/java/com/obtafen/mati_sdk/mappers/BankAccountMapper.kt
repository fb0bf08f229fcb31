/*
 * Builds a WebVerificationStep from the given type string alone.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.socket.response.join_room.VerificationFlowResponse
import com.obtafen.mati_sdk.ui.WebVerificationStep

internal fun VerificationFlowResponse.toWebVerification(
    type: String,
) = WebVerificationStep(type)
