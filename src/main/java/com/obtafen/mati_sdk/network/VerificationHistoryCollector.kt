/*
 * Runs the verification request once. It then either streams finished inputs from later socket
 * history updates into the result channel or reports a generic error.
 */
package com.obtafen.mati_sdk.network

import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull

internal class VerificationHistoryCollector(val parent: ProcessVerificationScope) {

    suspend fun run() {
        // The success branch suspends for as long as the history flow keeps emitting, so the job
        // returned by launchAll stays active until then.
        when (parent.request()) {
            // On success, follow later history updates and forward every finished input.
            is ApiResponse.Success -> NotInProgressFlow(
                RetrieveInputFlow(
                    parent.manager.socketManager.verificationHistory.drop(1).filterNotNull(),
                    this@VerificationHistoryCollector
                ).filterNotNull()
            ).collect(InputStepSender(this@VerificationHistoryCollector))
            else -> if (!parent.channel.isClosedForSend) {
                // A non-success response yields one result carrying only an OTHER error, and
                // nothing is collected from the socket.
                parent.channel.send(
                    StepVerificationResult(
                        error = VerificationError(MediaVerificationError.OTHER)
                    )
                )
            }
        }
    }
}
