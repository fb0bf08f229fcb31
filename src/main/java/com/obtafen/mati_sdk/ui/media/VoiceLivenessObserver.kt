/*
 * Drives the voice liveness screen from the states its fragment publishes, rebuilding or updating
 * views and starting the matching camera, recording or upload work for each one. A preparation
 * state inflates the prerecording layout, fills the labels and opens the front camera, handing
 * camera events to a CameraStateHandler. A prerecording state wires the start button and starts
 * the preview session. A recording state sets up a MediaRecorder, starts recording and wires the
 * done button. An uploading state sends the recorded file and routes to an error screen on
 * failure, while the fragment supplies views, navigation, view models and the retry counter
 * throughout.
 */
package com.obtafen.mati_sdk.ui.media

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaRecorder
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.MediaObtained
import com.obtafen.mati_sdk.analytics.events.MediaSource
import com.obtafen.mati_sdk.analytics.events.Uploaded
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.server.RequestManager
import com.obtafen.mati_sdk.server.request.MediaType
import com.obtafen.mati_sdk.server.request.VoiceLivenessUploadRequest
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.common.BaseErrorFragment
import com.obtafen.mati_sdk.ui.document.DocumentRepo
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import com.obtafen.mati_sdk.ui.utils.findView
import com.obtafen.mati_sdk.ui.utils.toFlagEmoji

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * T exists only to satisfy Observer: onChanged casts every value to State?, so this observer must
 * be registered on live data carrying those states.
 */
internal class VoiceLivenessObserver<T>(
    internal val fragment: VoiceLivenessCameraFragment
) : Observer<T> {

    override fun onChanged(t: T) {
        // The nullable cast lets null through, and null matches no `is` branch, so it lands in
        // else and does nothing.
        when (val state = t as VoiceLivenessCameraFragment.State?) {
            is VoiceLivenessCameraFragment.PreparationState -> {
                // Init scene
                val root = fragment.findView<ViewGroup>(R.id.root)
                // Clearing root first keeps a repeated preparation state from stacking a second
                // copy of the layout.
                root.removeAllViews()
                root.addView(
                    fragment.inflater.inflate(
                        R.layout.fragment_voiceliveness_prerecording,
                        root,
                        false
                    )
                )

                // Init preview
                val textureView = fragment.findView<PreviewView>(R.id.textureView)
                val profile = supportedProfile

                fragment.findView<TextView>(R.id.voiceliveness_digits_label).text =
                    fragment.get<BiometricRuntimeRepo>().voiceDataText

                // Replace each {CODE} placeholder with the matching flag emoji
                var newSentence = fragment.requireContext()
                    .getString(R.string.LivenessVoiceCapturesayDigits)
                // Each pass takes the text between the first { and the next }, for example XX from
                // "{XX}", then replaces the first brace pair with its toFlagEmoji result through
                // the lazy regex, so flags are filled in left to right until no { remains.
                while (newSentence.contains("{", true)) {
                    val flagToReplace = newSentence.substringAfter("{").substringBefore("}")
                    newSentence = newSentence.replaceFirst(
                        "\\{(.*?)\\}".toRegex(),
                        flagToReplace.toFlagEmoji()
                    )
                }
                fragment.findView<TextView>(R.id.voiceliveness_title_label).text =
                    newSentence

                val manager = fragment.requireActivity().getSystemService(Context.CAMERA_SERVICE)
                        as CameraManager
                // The front camera; this throws on a device that has none.
                val cameraId = selectCameraId(manager, CameraCharacteristics.LENS_FACING_FRONT)
                // The fragment is the lifecycle owner for the callback's state, and the handler
                // gets the preview view and recording profile it will need once the camera opens.
                val stateCallback = CameraCallback().apply {
                    observeState(
                        fragment,
                        CameraStateHandler(fragment, textureView, profile)
                    )
                }
                // With a null handler, the camera callbacks are delivered on the calling thread's
                // looper.
                manager.openCamera(cameraId, stateCallback, null)
            }
            is VoiceLivenessCameraFragment.PrerecordingState -> {
                val textureView = fragment.findView<PreviewView>(R.id.textureView)
                if (!textureView.isAvailable) {
                    fragment.navigation.navigateTo(
                        MediaErrorFragment.destination(
                            error = "Hardware error",
                            errorDescription = "Texture is unavailable"
                        )
                    )
                }

                val doneBtn = fragment.findView<TextView>(R.id.doneBtn)
                doneBtn.setText(R.string.label_start)
                doneBtn.setOnClickListener(
                    RecordClickListener(state, fragment)
                )

                // The preview is sized to the profile's video frame, so the preview and the
                // recording use the same dimensions.
                textureView.setCameraDimensions(
                    state.profile.videoFrameWidth,
                    state.profile.videoFrameHeight
                )
                // Launching in the fragment's lifecycle scope ties the preview session start to
                // the fragment's lifecycle.
                fragment.lifecycleScope.launch {
                    PreviewSessionStarter(state, textureView, fragment).start()
                }
            }
            is VoiceLivenessCameraFragment.RecordingState -> {
                val textureView = fragment.findView<PreviewView>(R.id.textureView)

                // Each recording state builds a new recorder, which the done button and the
                // recording action below both share.
                val mediaRecorder = MediaRecorder()
                val context: Context = fragment.requireContext()
                val filePath: String = context.videoFilePath
                try {
                    mediaRecorder.setupFor(true, filePath, state.profile)
                    // The releaser is registered as a one-shot observer on the fragment's view
                    // model only after setup returns without an IOException.
                    fragment.vm.observeOnce(
                        fragment,
                        RecorderReleaser(mediaRecorder)
                    )
                } catch (ex: IOException) {
                    // A setup IOException sends the user to the media error screen, with the
                    // exception text as the description.
                    fragment.navigation.navigateTo(
                        MediaErrorFragment.destination(
                            error = "Media recorder error",
                            errorDescription = ex.toString()
                        )

                    )
                }

                fragment.lifecycleScope.launch {
                    StartRecordingAction(state, textureView, mediaRecorder, this@VoiceLivenessObserver).run()
                }

                // Done hands this recorder and file path to DoneClickListener, which gets this
                // observer, so stopping uses the same file that recording writes.
                val doneBtn = fragment.findView<TextView>(R.id.doneBtn)
                doneBtn.setText(R.string.label_done)
                doneBtn.setOnClickListener(
                    DoneClickListener(mediaRecorder, filePath, this@VoiceLivenessObserver)
                )
            }
            is VoiceLivenessCameraFragment.UploadingState -> {
                // Media obtained from the camera is tracked before the upload starts.
                track(BiometryUploadEvent(MediaObtained(MediaSource.CAMERA), BiometryType.VOICE_LIVENESS))
                fragment.lifecycleScope.launch(context = Dispatchers.Main) {
                    // Verification runs as a child coroutine alongside the upload, so a cancel()
                    // in the failure branches also cancels it.
                    launch {
                        InputVerificationScope(
                            DocumentRepo(fragment.verificationVm.socketManager),
                            MediaType.VOICE_LIVENESS.code,
                            0,
                            null,
                            this@VoiceLivenessObserver
                        ).run()
                    }
                    val prefetchedData = fragment.verificationVm.prefetchedData
                    val request = VoiceLivenessUploadRequest(
                        prefetchedData.accessToken,
                        prefetchedData.verificationId,
                        state.filePath
                    )

                    // A null config passes a null env to RequestManager.
                    val result = RequestManager(prefetchedData.config?.env).uploadRequest(request)
                    // No response at all is taken as a lost connection.
                    when {
                        // On success only the Uploaded event is tracked, and this branch navigates
                        // nowhere.
                        result?.isResult == true -> {
                            track(BiometryUploadEvent(Uploaded(), BiometryType.VOICE_LIVENESS))
                        }
                        // For a null result the failure event carries an empty error code and a
                        // null message, and BaseErrorFragment gets response code 0.
                        result == null || result.isInternetConnectionError -> {
                            // cancel() takes effect only at the next suspension point, so the
                            // tracking and navigation below still run.
                            cancel()
                            track(
                                BiometryUploadEvent(
                                    Failed(result?.errorCode.orEmpty(), result?.errorMessage, fragment.retryCount),
                                    BiometryType.VOICE_LIVENESS
                                )
                            )
                            // The event above reads the retry count before it is incremented, so
                            // the first failure reports the count as it stood before this attempt.
                            fragment.incrementRetryCount()
                            fragment.navigation.navigateTo(
                                BaseErrorFragment.destination(result?.responseCode ?: 0)
                            )
                        }
                        else -> {
                            // Here result is non-null, is not a result and is not a connection
                            // error, so its error code goes to both the event and the processing
                            // error screen.
                            cancel()
                            track(
                                BiometryUploadEvent(
                                    Failed(result.errorCode, result.errorMessage, fragment.retryCount),
                                    BiometryType.VOICE_LIVENESS
                                )
                            )
                            fragment.incrementRetryCount()
                            fragment.navigation.navigateTo(
                                MediaProcessingErrorFragment.destination(
                                    result.errorCode
                                )
                            )
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
