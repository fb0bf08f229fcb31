/*
 * Uploads a recorded liveness video and routes the user on the server's verdict, which arrives
 * over the socket. run first launches a listener in the caller's scope that waits for a liveness
 * result event, then suspends on the HTTP upload of the file held by the UploadingState. A
 * successful upload only records an analytics event and leaves navigation to the listener. A
 * failed or missing response cancels the scope, which stops the listener, then records the
 * failure, raises the fragment's retry count and opens an error screen.
 */
package com.obtafen.mati_sdk.ui.media

import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.Processed
import com.obtafen.mati_sdk.analytics.events.Uploaded
import com.obtafen.mati_sdk.models.MediaVerificationError
import com.obtafen.mati_sdk.models.VerificationResult
import com.obtafen.mati_sdk.server.InputStatus
import com.obtafen.mati_sdk.server.RequestManager
import com.obtafen.mati_sdk.server.SocketEvent
import com.obtafen.mati_sdk.server.request.MediaType
import com.obtafen.mati_sdk.server.request.VideoUploadRequest
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.common.BaseErrorFragment
import com.obtafen.mati_sdk.ui.document.DocumentRepo
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.State
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.UploadingState
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.koin.android.ext.android.get

internal class LivenessUploader(
    private val state: State,
    private val observer: StateObserver<*>
) {
    /**
     * Returns once the upload call finishes; the verdict is handled later by the coroutine
     * launched here, so the caller's scope must stay alive until the result arrives or the timeout
     * fires.
     */
    suspend fun run(scope: CoroutineScope) {
        val documentRepo = DocumentRepo(observer.fragment.verificationVm.socketManager)
        val frontSide: Boolean? = null

        // The listener is launched before the upload starts, so it runs alongside the upload.
        scope.launch {
            try {
                // Waits up to 20 seconds for the liveness result from the socket
                withTimeout(20000L) {
                    // drop(1) skips the first value the stream emits, and take(1) ends collection
                    // after the first event that carries the liveness result.
                    documentRepo.socketManager.liveEvents
                        .drop(1)
                        .filter { it.isResultFor(MediaType.LIVENESS.code, 0) }
                        .take(1)
                        .collect { event ->
                            when(event) {
                                is SocketEvent.RoomJoined -> event.inputs.find { input ->
                                    input.id == MediaType.LIVENESS.code
                                    && input.group == 0
                                }?.let { input ->
                                    VerificationResult(
                                        inputId = input.id,
                                        groupIdx = input.group,
                                        errorCode = MediaVerificationError.OTHER.id.takeIf {
                                            // errorCode stays null, meaning success, unless the
                                            // input's status is not SUCCESS; for example, a
                                            // RoomJoined input with status SUCCESS yields a result
                                            // with no error code and leads to the next step.
                                            input.status != InputStatus.SUCCESS
                                            && !(frontSide == true && input.frontSuccessful == true)
                                        }
                                    )
                                }
                                is SocketEvent.VerificationResultEvent -> VerificationResult(event.data)
                                    .takeIf { it.inputId == MediaType.LIVENESS.code }
                                else -> null
                            }?.let { result ->
                                if(result.errorCode == null || result.errorCode == MediaVerificationError.INPUT_LOCKED.id) {
                                    track(
                                        BiometryUploadEvent(
                                            uploadState = Processed(),
                                            mediaType = BiometryType.SELFIE_VIDEO
                                        )
                                    )
                                    observer.fragment.navigation.openNextStep()
                                } else {
                                    // The failure is logged with the retry count read before it is
                                    // incremented below.
                                    track(
                                        BiometryUploadEvent(
                                            uploadState = Failed(
                                                errorCode = result.errorCode,
                                                errorMessage = null,
                                                retryCount = observer.fragment.retryCount
                                            ),
                                            mediaType = BiometryType.SELFIE_VIDEO
                                        )
                                    )
                                    observer.fragment.incrementRetryCount()
                                    // Any text carried by the result is stored in the repo before
                                    // the error screen is opened.
                                    result.text?.let {
                                        observer.fragment.get<BiometricRuntimeRepo>().voiceDataText = it
                                    }
                                    observer.fragment.navigation.navigateTo(
                                        MediaProcessingErrorFragment.destination(result.errorCode)
                                    )
                                }
                            }
                        }
                }
            } catch (ex: TimeoutCancellationException) {
                // Only the timeout is caught here. Cancelling the scope after a failed upload ends
                // the listener without this navigation, so at most one error screen is opened.
                observer.fragment.navigation.navigateTo(
                    MediaProcessingErrorFragment.destination(null)
                )
            }
        }
        val prefetchedData = observer.fragment.verificationVm.prefetchedData
        val response = RequestManager(prefetchedData.config?.env).uploadRequest(
            VideoUploadRequest(
                prefetchedData.accessToken,
                prefetchedData.verificationId,
                (state as UploadingState).filePath
            )
        )
        when {
            // Only tracking happens on success; moving forward waits for the socket result handled
            // by the listener.
            response?.isResult == true -> {
                track(
                    BiometryUploadEvent(
                        uploadState = Uploaded(),
                        mediaType = BiometryType.SELFIE_VIDEO
                    )
                )
            }
            // No response at all is taken as a lost connection.
            response == null || response.isInternetConnectionError -> {
                // Cancels the whole scope, which includes the socket listener, so a late result or
                // the timeout can no longer navigate after this error is shown.
                scope.cancel()
                track(
                    BiometryUploadEvent(
                        uploadState = Failed(
                            errorCode = response?.errorCode.orEmpty(),
                            errorMessage = response?.errorMessage,
                            retryCount = observer.fragment.retryCount
                        ),
                        mediaType = BiometryType.SELFIE_VIDEO
                    )
                )
                observer.fragment.incrementRetryCount()
                observer.fragment.navigation.navigateTo(
                    BaseErrorFragment.destination(response?.responseCode ?: 0)
                )
            }
            else -> {
                // Server-side failures cancel the listener the same way but show the media
                // processing error with the server's error code.
                scope.cancel()
                track(
                    BiometryUploadEvent(
                        uploadState = Failed(
                            errorCode = response.errorCode,
                            errorMessage = response.errorMessage,
                            retryCount = observer.fragment.retryCount
                        ),
                        mediaType = BiometryType.SELFIE_VIDEO
                    )
                )
                observer.fragment.incrementRetryCount()
                observer.fragment.navigation.navigateTo(
                    MediaProcessingErrorFragment.destination(response.errorCode)
                )
            }
        }
    }
}
