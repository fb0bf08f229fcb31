/*
 * Waits for one input's verification result on the socket manager's live event stream and reports
 * it through a callback. observeFor launches a coroutine in the caller's scope and handles only
 * the first matching event. If no matching event arrives before the timeout, the callback receives
 * null.
 */
package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.models.MediaVerificationError
import com.obtafen.mati_sdk.models.VerificationResult
import com.obtafen.mati_sdk.server.InputStatus
import com.obtafen.mati_sdk.server.SocketEvent
import com.obtafen.mati_sdk.server.SocketManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class DocumentRepo(
    val socketManager: SocketManager
) {
    companion object {
        /**
         * In milliseconds, so observeFor waits 20 seconds before reporting null.
         */
        private const val TIMEOUT = 20000L
    }

    fun observeFor(
        scope: CoroutineScope,
        inputId: String,
        group: Int = 0,
        frontSide: Boolean? = null,
        action: (VerificationResult?) -> Unit
    ) {
        scope.launch {
            try {
                withTimeout(TIMEOUT) {
                    socketManager
                        .liveEvents
                        .drop(1)
                        .filter { it.isResultFor(inputId, group) }
                        .take(1)
                        .collect {

                            if (it is SocketEvent.VerificationResultEvent) {
                                val verificationResult = VerificationResult(it.data)
                                // The callback runs only when the parsed result names the same
                                // input.
                                if (verificationResult.inputId == inputId) {
                                    action(verificationResult)
                                }
                            } else if (it is SocketEvent.RoomJoined) {

                                for (input in it.inputs) {
                                    if (input.id == inputId && input.group == group) {
                                        // The error is OTHER for a non-SUCCESS status, unless
                                        // frontSide and frontSuccessful are both true. For
                                        // example, a failed input with both flags true gets a null
                                        // error.
                                        val result = VerificationResult(
                                            input.id,
                                            input.group,
                                            if (input.status != InputStatus.SUCCESS && (frontSide != true || input.frontSuccessful != true))
                                                MediaVerificationError.OTHER.id
                                            else null
                                        )
                                        action(result)
                                        // Stops after the first input matching both id and group.
                                        break
                                    }
                                }
                            }
                        }

                }
            } catch (exception: TimeoutCancellationException) {
                // withTimeout cancels the collection and throws this exception, which is turned
                // into a null result.
                action(null)
            }
        }
    }

}
