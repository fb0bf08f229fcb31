/*
 * Uploads a captured selfie and waits for the server's verdict over the socket, then either moves
 * the flow forward or shows an error screen. uploadSelfie first launches a listener on the socket
 * manager's live events, limited to 20 seconds. Only after that does it send the upload request,
 * built from the prefetched access token, the verification id and the uploading state's file path.
 * A successful or input-locked result opens the next step. Any other error code stores returned
 * text, records a failure, increments the fragment's retry count and opens the media processing
 * error screen, while a failed upload or a timeout leads to an error screen instead.
 */
package com.obtafen.mati_sdk.ui.selfie

import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.Processed
import com.obtafen.mati_sdk.analytics.events.Uploaded
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.models.MediaVerificationError
import com.obtafen.mati_sdk.models.VerificationResult
import com.obtafen.mati_sdk.server.InputStatus
import com.obtafen.mati_sdk.server.RequestManager
import com.obtafen.mati_sdk.server.SocketEvent
import com.obtafen.mati_sdk.server.request.MediaType
import com.obtafen.mati_sdk.server.request.SelfieUploadRequest
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.common.BaseErrorFragment
import com.obtafen.mati_sdk.ui.document.DocumentRepo
import com.obtafen.mati_sdk.ui.media.MediaProcessingErrorFragment

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.koin.android.ext.android.get

/**
 * Must be called with an UploadingState, because the state is cast to it when the request is
 * built; any other state throws ClassCastException.
 */
internal suspend fun CoroutineScope.uploadSelfie(
    outer: NewSelfieFragment.StateObserver,
    state: NewSelfieFragment.State,
    job: CompletableJob
) {
    // The repo wraps the verification view-model's socket manager, whose liveEvents stream is
    // where the server's result for this upload is awaited.
    val repo = DocumentRepo(outer.fragment.verificationVm.socketManager)
    // Events are matched on this input code together with group 0, both in the flow filter and in
    // the RoomJoined input lookup.
    val inputId = MediaType.SELFIE.code
    val group = 0
    // Stays null within this function, so in the RoomJoined branch the frontSide != true test
    // always passes and input.status alone decides whether OTHER is set.
    var frontSide: Boolean? = null
    // Waits up to 20 seconds for the next socket event and reacts to the selfie's verification result
    launch {
        try {
            withTimeout(20000L) {
                // drop(1) skips the first value liveEvents emits on collection, and take(1) ends
                // the collection after the first event for the selfie input, so only one is handled.
                repo.socketManager
                    .liveEvents
                    .drop(1)
                    .filter { it.isResultFor(inputId, group) }
                    .take(1)
                    .collect {
                        when (it) {
                            is SocketEvent.VerificationResultEvent -> {
                                val result = VerificationResult(it.data)
                                // A mismatched input id drops the event without navigating, and
                                // because take(1) has already ended the collection, nothing
                                // further is awaited.
                                if (result.inputId == inputId) {
                                    // INPUT_LOCKED is treated like success: an errorCode of null
                                    // or INPUT_LOCKED.id opens the next step, while any other code
                                    // goes to the error screen.
                                    if (result.errorCode == null ||
                                        result.errorCode == MediaVerificationError.INPUT_LOCKED.id
                                    ) {
                                        outer.fragment.navigation.openNextStep()
                                        track(BiometryUploadEvent(Processed(), BiometryType.SELFIE))
                                    } else {
                                        result.text?.let {
                                            // Text returned with a failed result is kept in the
                                            // BiometricRuntimeRepo obtained through Koin.
                                            outer.fragment.get<BiometricRuntimeRepo>().voiceDataText = it
                                        }
                                        // The failure event reports the retry count before it is
                                        // incremented, so the first failure is logged with the
                                        // initial count.
                                        track(BiometryUploadEvent(Failed(result.errorCode, "", outer.fragment.retryCount),
                                            BiometryType.SELFIE))
                                        outer.fragment.incrementRetryCount()
                                        outer.fragment.navigation.navigateTo(
                                            MediaProcessingErrorFragment.destination(
                                                result.errorCode
                                            )
                                        )
                                    }
                                }
                            }
                            is SocketEvent.RoomJoined -> {
                                // On RoomJoined the result is rebuilt from the room's input list.
                                // For example, an input with status SUCCESS gives a null
                                // errorCode, and any other status gives OTHER.id. If no input
                                // matches, updateParams is null and nothing happens.
                                val updateParams = it.inputs
                                    .find { input ->
                                        input.id == inputId && input.group == group
                                    }
                                    ?.let { input ->
                                        VerificationResult(
                                            inputId = input.id,
                                            groupIdx = input.group,
                                            errorCode = if (input.status !=
                                                InputStatus.SUCCESS &&
                                                (frontSide != true ||
                                                input.frontSuccessful != true)
                                            ) MediaVerificationError.OTHER.id else null
                                        )
                                    }
                                updateParams?.let { result ->
                                    if (result.errorCode == null ||
                                        result.errorCode == MediaVerificationError.INPUT_LOCKED.id
                                    ) {
                                        outer.fragment.navigation.openNextStep()
                                        track(BiometryUploadEvent(Processed(), BiometryType.SELFIE))
                                    } else {
                                        result.text?.let {
                                            outer.fragment.get<BiometricRuntimeRepo>().voiceDataText = it
                                        }
                                        track(BiometryUploadEvent(Failed(result.errorCode, "", outer.fragment.retryCount),
                                            BiometryType.SELFIE))
                                        outer.fragment.incrementRetryCount()
                                        outer.fragment.navigation.navigateTo(
                                            MediaProcessingErrorFragment.destination(
                                                result.errorCode
                                            )
                                        )
                                    }
                                }
                            }
                            else -> Unit
                        }
                    }
            }
        } catch (e: TimeoutCancellationException) {
            // Reached when no matching event arrives within 20 seconds; the error destination then
            // receives a null error code.
            outer.fragment.navigation.navigateTo(MediaProcessingErrorFragment.destination(null))
        }
    }

    // The request manager's environment comes from the prefetched config, and a missing config
    // passes null.
    val prefetchedData = outer.fragment.verificationVm.prefetchedData
    val requestManager =
        RequestManager(prefetchedData.config?.env)

    val request = SelfieUploadRequest(
        prefetchedData.accessToken,
        prefetchedData.verificationId,
        (state as NewSelfieFragment.UploadingState).filePath
    )

    // Suspends until the upload finishes; by then the listener launched above is already
    // collecting, so a result pushed soon after the upload still reaches it.
    val pResponse = requestManager.uploadRequest(request)

    // No response at all counts as a failed upload.
    if (pResponse?.isResult == true) {
        track(BiometryUploadEvent(Uploaded(), BiometryType.SELFIE))
    } else {
        // The caller's job is cancelled first, and the failure is then tracked with the retry
        // count as it was before this increment.
        job.cancel()
        track(BiometryUploadEvent(Failed(pResponse?.errorCode.orEmpty(), pResponse?.errorMessage, outer.fragment.retryCount),
            BiometryType.SELFIE))
        outer.fragment.incrementRetryCount()
        // With no response at all, responseCode falls back to 0 for the error destination.
        outer.fragment.navigation.navigateTo(BaseErrorFragment.destination(pResponse?.responseCode ?: 0))
    }
}
