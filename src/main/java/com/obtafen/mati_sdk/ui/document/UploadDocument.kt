/*
 * Uploads a captured document page and, at the same time, waits on the verification socket for the
 * server's verdict on that input, then sends the fragment to the next screen. A launched child
 * coroutine takes at most one matching socket event within 20 seconds. It turns either a direct
 * verification result or a room-joined input snapshot into a VerificationResult. Meanwhile the
 * HTTP upload runs, and on failure the passed job is cancelled and an error screen opens.
 * Analytics events record upload, processing and failure, and each failure raises the fragment's
 * retry count.
 */
package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.DocumentUploadEvent
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.Processed
import com.obtafen.mati_sdk.analytics.events.Uploaded
import com.obtafen.mati_sdk.models.MediaVerificationError
import com.obtafen.mati_sdk.models.VerificationResult
import com.obtafen.mati_sdk.models.toClean
import com.obtafen.mati_sdk.server.InputStatus
import com.obtafen.mati_sdk.server.RequestManager
import com.obtafen.mati_sdk.server.SocketEvent
import com.obtafen.mati_sdk.server.request.DocumentUploadRequest
import com.obtafen.mati_sdk.server.request.MediaType
import com.obtafen.mati_sdk.ui.common.BaseErrorFragment
import com.obtafen.mati_sdk.ui.media.MediaProcessingErrorFragment
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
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
 * state must be an UploadingState, because the cast in the upload request throws for any other
 * state.
 */
internal suspend fun CoroutineScope.uploadDocument(fragment: NewDocumentFragment, state: NewDocumentFragment.State, job: CompletableJob) {
    val documentRepo = DocumentRepo(fragment.verificationVm.socketManager)
    val inputId = MediaType.DOCUMENT.code
    val group = fragment.documentGroup
    val isFrontSide = fragment.isFrontSide

    // A null error code and INPUT_LOCKED both count as success. The front side of a two-sided
    // document opens the back-side hint, passing false; every other success opens the next step.
    // On error, any result text is stored in BiometricRuntimeRepo. The failure is tracked with the
    // retry count before it is incremented.
    fun handleVerificationResult(result: VerificationResult) {
        val errorCode = result.errorCode
        if (errorCode == null || errorCode == MediaVerificationError.INPUT_LOCKED.id) {
            track(DocumentUploadEvent(fragment.docPage.toClean(), Processed(), fragment.documentGroup))
            //if both sides are needed and this is the front side, get back side. otherwise, open the next step
            if (fragment.documentType.bothSidesNeeded() && fragment.isFrontSide)
                fragment.navigation.navigateTo(DocumentHintFragment.destination(
                    fragment.documentType,
                    fragment.documentGroup,
                    fragment.country,
                    fragment.region,
                    false))
            else
                fragment.navigation.openNextStep()
        } else {
            result.text?.let {
                fragment.get<BiometricRuntimeRepo>().voiceDataText = it
            }
            track(DocumentUploadEvent(fragment.docPage.toClean(), Failed(result.errorCode, "", fragment.getRetryCount()), fragment.documentGroup))
            fragment.incrementRetryCount()
            fragment.navigation.navigateTo(
                MediaProcessingErrorFragment.destination(result.errorCode))
        }
    }


    launch {
        try {
            withTimeout(20000) {
                // drop(1) skips the first emission and take(1) ends collection after the first
                // event that carries this input's result.
                documentRepo.socketManager.liveEvents
                    .drop(1)
                    .filter { it.isResultFor(inputId, group) }
                    .take(1)
                    .collect { event ->
                        if (event is SocketEvent.VerificationResultEvent) {
                            val result = VerificationResult(event.data)
                            // The result is handled only when its inputId matches; any other
                            // result ends collection without navigating.
                            if (result.inputId == inputId) {
                                handleVerificationResult(result)
                            }
                        } else if (event is SocketEvent.RoomJoined) {
                            // If no input in the snapshot matches both id and group, nothing is
                            // handled. Since take(1) already counted this event, collection ends
                            // without navigation.
                            val input = event.inputs.firstOrNull { it.id == inputId && it.group == group } ?: return@collect
                            // For example, a front-side upload whose status is not SUCCESS but
                            // whose frontSuccessful is true gets a null error code and passes.
                            // Otherwise OTHER is used as the error.
                            val result = VerificationResult(
                                inputId = input.id,
                                groupIdx = input.group,
                                errorCode = if (input.status == InputStatus.SUCCESS || isFrontSide == true && input.frontSuccessful == true) null else MediaVerificationError.OTHER.id
                            )
                            handleVerificationResult(result)
                        }
                    }
            }
        } catch (e: TimeoutCancellationException) {
            // After 20000 ms with no handled event, the error screen opens with no error code.
            fragment.navigation.navigateTo(MediaProcessingErrorFragment.destination(null))
        }
    }
    val prefetchedData = fragment.verificationVm.prefetchedData
    val requestManager = RequestManager(prefetchedData.config?.env)
    val pResponse = requestManager.uploadRequest(DocumentUploadRequest(
        prefetchedData.accessToken,
        prefetchedData.verificationId,
        (state as NewDocumentFragment.UploadingState).filePath,
        fragment.docPage))

    // Media is cleared after the upload whatever its outcome.
    fragment.clearMedia()

    // No response at all counts as a failed upload.
    if (pResponse?.isResult == true) {
        track(DocumentUploadEvent(fragment.docPage.toClean(), Uploaded(), fragment.documentGroup))
    } else {
        // When the upload fails, the passed job is cancelled before tracking and navigation, and a
        // missing response shows error code 0.
        job.cancel()
        track(DocumentUploadEvent(fragment.docPage.toClean(), Failed(pResponse?.errorCode.orEmpty(), pResponse?.errorMessage, fragment.getRetryCount()), fragment.documentGroup))
        fragment.incrementRetryCount()
        fragment.navigation.navigateTo(BaseErrorFragment.destination(pResponse?.responseCode ?: 0))
    }
}
