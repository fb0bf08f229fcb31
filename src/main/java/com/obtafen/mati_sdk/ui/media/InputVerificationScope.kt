/*
 * Waits up to 20 seconds for the server's verdict on one uploaded voice input and routes the flow
 * from it. run listens to the socket manager's live events and keeps only the first event that is
 * a result for this input and group. That event can be a verification result or a room-joined
 * snapshot. Success or an INPUT_LOCKED error opens the next step. Any other error is tracked,
 * increments the fragment's retry count, stores any returned text and opens the processing error
 * screen. A timeout opens that screen with no error code.
 */
package com.obtafen.mati_sdk.ui.media

import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.Processed
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.models.MediaVerificationError
import com.obtafen.mati_sdk.models.VerificationResult
import com.obtafen.mati_sdk.server.InputStatus
import com.obtafen.mati_sdk.server.SocketEvent
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.document.DocumentRepo
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withTimeout
import org.koin.android.ext.android.get

internal class InputVerificationScope(
        private val repo: DocumentRepo,
        private val inputId: String,
        private val group: Int,
        private val frontSide: Boolean?,
        private val observer: VoiceLivenessObserver<*>
) {
    suspend fun run() {
        try {
            // 20000 ms is 20 s and covers the whole collection. On expiry withTimeout throws
            // TimeoutCancellationException, which is caught below.
            withTimeout(20000) {
                // Skip the current event and handle only the next one for this input
                repo.socketManager.liveEvents.drop(1).filter { it.isResultFor(inputId, group) }.take(1).collect { socketEvent ->
                    when (socketEvent) {
                        is SocketEvent.VerificationResultEvent -> {
                            val verifyResult = VerificationResult(socketEvent.data)
                            // The parsed inputId is checked again. Since take(1) has already used
                            // up the single event, a mismatch here ends run without any
                            // navigation.
                            if (verifyResult.inputId == inputId) {
                                // INPUT_LOCKED is handled the same as no error.
                                if (verifyResult.errorCode == null || verifyResult.errorCode == MediaVerificationError.INPUT_LOCKED.id) {
                                    track(BiometryUploadEvent(Processed(), BiometryType.VOICE_LIVENESS))
                                    observer.fragment.navigation.openNextStep()
                                } else {
                                    // The retry count is read before incrementRetryCount runs. A
                                    // first failure is therefore reported with the count as it was
                                    // before this attempt.
                                    track(BiometryUploadEvent(Failed(verifyResult.errorCode, "", observer.fragment.retryCount), BiometryType.VOICE_LIVENESS))
                                    observer.fragment.incrementRetryCount()
                                    // The text is stored in BiometricRuntimeRepo, fetched through
                                    // Koin, only when the result carries one.
                                    verifyResult.text?.let { observer.fragment.get<BiometricRuntimeRepo>().voiceDataText = it }
                                    observer.fragment.navigation.navigateTo(
                                            MediaProcessingErrorFragment.destination(verifyResult.errorCode))
                                }
                            }
                        }
                        is SocketEvent.RoomJoined -> {
                            // The snapshot lists inputs, and only the one whose id and group both
                            // match is used.
                            socketEvent.inputs.forEach { input ->
                                if (input.id == inputId && input.group == group) {
                                    // For example, frontSide true with a non-success status but
                                    // frontSuccessful true gives a null code and the next step.
                                    // With frontSide null or false, only SUCCESS avoids OTHER.
                                    val verifyResult = VerificationResult(input.id,
                                            input.group,
                                            if (input.status == InputStatus.SUCCESS ||
                                                    (frontSide == true && input.frontSuccessful == true)) {
                                                null
                                            } else {
                                                MediaVerificationError.OTHER.id
                                            })
                                    if (verifyResult.errorCode == null || verifyResult.errorCode == MediaVerificationError.INPUT_LOCKED.id) {
                                        track(BiometryUploadEvent(Processed(), BiometryType.VOICE_LIVENESS))
                                        observer.fragment.navigation.openNextStep()
                                    } else {
                                        track(BiometryUploadEvent(Failed(verifyResult.errorCode, "", observer.fragment.retryCount), BiometryType.VOICE_LIVENESS))
                                        observer.fragment.incrementRetryCount()
                                        verifyResult.text?.let { observer.fragment.get<BiometricRuntimeRepo>().voiceDataText = it }
                                        observer.fragment.navigation.navigateTo(
                                                MediaProcessingErrorFragment.destination(verifyResult.errorCode))
                                    }
                                    // Leaves the lambda at the first matching input, so later
                                    // duplicates in the list are ignored.
                                    return@collect
                                }
                            }
                        }
                        else -> Unit
                    }
                }
            }
        } catch (ex: TimeoutCancellationException) {
            // Only the timeout is caught here. Other exceptions from collection reach the caller
            // of run.
            observer.fragment.navigation.navigateTo(MediaProcessingErrorFragment.destination(null))
        }
    }
}
