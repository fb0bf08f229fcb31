/*
 * Turns each selfie screen state into views and camera work inside the given root container.
 * Preparation, preview and permission states clear the root and swap in a new layout or screen,
 * while prerecording and uploading states build on views that are already inflated. Preparation
 * opens the front camera and hands it to CameraStateLambda together with this observer and the
 * preview view. Prerecording takes a single JPEG still, and preview shows that file with upload
 * and retry buttons. Uploading turns the state's recorded data into media metadata and sends it
 * through the fragment's identity.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.Manifest
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.common.AskPermissionFragment
import com.obtafen.mati_sdk.ui.media.CameraCallback
import com.obtafen.mati_sdk.ui.media.MediaErrorFragment
import com.obtafen.mati_sdk.ui.media.selectCameraId
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import com.obtafen.mati_sdk.ui.utils.findView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class NewSelfieStateObserver(private val fragment: NewSelfieFragment, private val root: ViewGroup)
    : Observer<NewSelfieFragment.State> {
    override fun onChanged(state: NewSelfieFragment.State) {
        when (state) {
            is NewSelfieFragment.PreparationState -> {
                // Clearing first keeps layouts from piling up when this state is delivered more
                // than once.
                root.removeAllViews()
                root.addView(fragment.inflater.inflate(R.layout.fragment_newselfie_prerecording, root, false))
                val previewView = fragment.findView<PreviewView>(R.id.textureView)
                val manager: CameraManager =
                    fragment.requireActivity().getSystemService(Context.CAMERA_SERVICE) as CameraManager
                // The front camera; this throws on a device that has none.
                val cameraId = selectCameraId(manager, CameraCharacteristics.LENS_FACING_FRONT)
                // With a null handler, the camera callbacks run on the calling thread's looper.
                manager.openCamera(cameraId, CameraCallback()
                        .apply {
                            observeState(fragment, CameraStateLambda(manager, this@NewSelfieStateObserver, previewView))
                        }, null)
            }
            is NewSelfieFragment.PrerecordingState -> {
                val previewView = fragment.findView<PreviewView>(R.id.textureView)
                // The texture must exist before its size can back the ImageReader, so an
                // unavailable texture ends the flow on an error screen.
                if (!previewView.isAvailable) {
                    fragment.navigation
                        .navigateTo(
                            MediaErrorFragment.destination("Hardware error", "Texture is unavailable"))
                    return
                }
                previewView.setCameraDimensions(
                    state.profile.videoFrameWidth,
                    state.profile.videoFrameHeight
                )
                // The reader matches the preview view's pixel size and holds at most one image,
                // which is enough for a single still.
                val imageReader = ImageReader.newInstance(
                    previewView.width,
                    previewView.height,
                    ImageFormat.JPEG,
                    1
                )
                // ImageAvailableLambda gets this observer and the state, so it can act once the
                // JPEG is ready.
                imageReader.setOnImageAvailableListener(ImageAvailableLambda(this, state), null)
                // Two half-second waits on the main thread add up to one second before the capture
                // is sent.
                fragment.lifecycleScope.launch() {
                    val mainThreadContext = coroutineContext + Dispatchers.Main
                    withContext(mainThreadContext) {
                        delay(500)
                    }
                    withContext(mainThreadContext) {
                        delay(500)
                    }
                    // The continuation goes to GenericCaptureSessionCallback, so this coroutine
                    // stays suspended until that callback resumes it or the scope is cancelled.
                    suspendCancellableCoroutine<Unit> {
                        state.profile.session.capture(
                            state.profile.buildImageRequest(
                                imageReader,
                                state.profile.deviceOrientation,
                                state.profile.facing,
                                GenericCaptureSessionCallback(it)
                            ), object : CameraCaptureSession.CaptureCallback() {}, null
                        )
                    }
                }
            }
            is NewSelfieFragment.PreviewState -> {
                root.removeAllViews()
                root.addView(fragment.inflater.inflate(R.layout.fragment_confirm_selfie, root, false))
                fragment.findView<View>(R.id.uploadFAB).visibility =
                    View.VISIBLE
                fragment.findView<View>(R.id.retryFAB).visibility =
                    View.VISIBLE
                fragment.findView<View>(R.id.uploadingProgress).visibility =
                    View.INVISIBLE
                val imageView =
                    fragment.findView<ImageView>(R.id.main_iv_confirm_selfie_frag)
                // The captured still is loaded straight from the file path carried by the state.
                imageView.setImageURI(Uri.fromFile(File(state.filePath)))
                fragment.findView<View>(R.id.uploadFAB).setOnClickListener(UploadClickListener(this, state))
                fragment.findView<View>(R.id.retryFAB).setOnClickListener(RetryClickListener(this))
            }
            is NewSelfieFragment.UploadingState -> {
                fragment.findView<View>(R.id.uploadFAB).visibility =
                    View.INVISIBLE
                fragment.findView<View>(R.id.retryFAB).visibility =
                    View.INVISIBLE

                fragment.findView<View>(R.id.uploadingProgress).visibility =
                    View.VISIBLE
                // The upload coroutine runs under this new Job and on the main dispatcher.
                val job = Job()
                fragment.lifecycleScope.launch(Dispatchers.Main + job) {
                    // The label "selfie" is passed with the file, camera, microphone, profile and
                    // entropy records, and the entropy list is turned into an array first.
                    val mediaMetadata = FilesProcessing.cameraEntityWithFileToMediaMetadata(
                        state.file,
                        "selfie",
                        state.cameraEntity,
                        state.entropyRecords.toTypedArray(),
                        state.microphoneEntity,
                        state.cameraProfile
                    )
                    state.fragment.identity.uploadMedia(mediaMetadata, state.file)
                }
            }
            is NewSelfieFragment.AskPermissionState -> {
                // The permission screen is asked for the CAMERA permission with the flag set to
                // true.
                root.removeAllViews()
                fragment.navigation
                    .navigateTo(AskPermissionFragment.destination(Manifest.permission.CAMERA, true))
            }
        }
    }
}
