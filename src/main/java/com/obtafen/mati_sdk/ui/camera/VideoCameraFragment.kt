/*
 * Base for camera screens that show a CameraX preview and record video into the app's cache
 * directory, reporting progress through a StateFlow of State values. On resume it resets to
 * Initial and calls checkPermissionAndOpenCamera, which either binds right away or asks for the
 * missing permissions, and binding moves the state to Preview. startRec writes a file, arms a
 * timer and moves to Recording; the capture listener sets Recorded when CameraX finalizes the
 * file. onPause unbinds the camera, so each resume binds it again.
 */
package com.obtafen.mati_sdk.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.PendingRecording
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recording
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.hasAudioPermission
import com.obtafen.mati_sdk.hasCameraPermission
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class VideoCameraFragment(@LayoutRes layoutId: Int) : KYCBaseFragment(layoutId),
    CameraPermissionFragment {

    companion object {
        private const val DEFAULT_ASPECT_RATIO = AspectRatio.RATIO_4_3
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        private val TAG = VideoCameraFragment::class.java.simpleName
    }

    sealed class State {
        object Initial : State()
        object Preview : State()
        object Recording : State()
        data class Recorded(val event: VideoRecordEvent.Finalize) : State()
        object CameraIsAbsent : State()
        object MaxDurationReached : State()
    }

    protected abstract val previewView: PreviewView
    protected abstract val audioEnabled: Boolean
    protected abstract var lensFacing: Int
    protected abstract val maxDuration: Long

    private lateinit var videoCapture: VideoCapture<Recorder>

    private var activeRecording: Recording? = null
    private var recordingState: VideoRecordEvent? = null

    /**
     * Lazy because requireContext only works once the fragment is attached, which a field
     * initializer would run before.
     */
    private val mainThreadExecutor by lazy { ContextCompat.getMainExecutor(requireContext()) }

    protected fun dropState() {
        _state.value = State.Preview
    }

    protected fun flipCamera() {
        // Any value other than back or front, including one left by a failed lens lookup, switches
        // to the front lens.
        lensFacing = when (lensFacing) {
            CameraSelector.LENS_FACING_BACK -> CameraSelector.LENS_FACING_FRONT
            CameraSelector.LENS_FACING_FRONT -> CameraSelector.LENS_FACING_BACK
            else -> CameraSelector.LENS_FACING_FRONT
        }
        // The state goes back to Initial before rebinding, so observers see the switch before
        // Preview arrives again.
        _state.value = State.Initial
        checkPermissionAndOpenCamera()
    }

    private var enumerationDeferred: Deferred<Unit>? = null
    private var timerJob: Job? = null

    var cameraProvider: ProcessCameraProvider? = null
    private val _state = MutableStateFlow<State>(State.Initial)
    val state: StateFlow<State> = _state

    /**
     * The launcher is registered while fields are initialized, because registerForActivityResult
     * has to be called before the fragment reaches CREATED.
     */
    private val cameraPermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val deniedPermissions = mutableListOf<String>()
        result.forEach {
            if (!it.value) deniedPermissions.add(it.key)
        }
        if (deniedPermissions.isEmpty()) {
            // Even with nothing denied in this result, binding is skipped when audio permission is
            // missing and either camera permission is also missing or audio is enabled.
            if ((!requireContext().hasCameraPermission() || audioEnabled) && !requireContext().hasAudioPermission(
                )
            ) return@registerForActivityResult
            bindCaptureUsecase()
        } else {
            // The first denied permission that has no rationale to show is reported alone as
            // permanently denied. Only when every denied permission still allows a rationale are
            // all of them passed to onPermissionDenied.
            for (permission in deniedPermissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        verificationActivity!!,
                        permission
                    )
                ) {
                    onPermissionPermanentlyDenied(permission)
                    return@registerForActivityResult
                }
            }
            onPermissionDenied(*deniedPermissions.toTypedArray())
        }
    }

    /**
     * Only the permissions that are not yet granted are requested. RECORD_AUDIO is added only when
     * the subclass enables audio, so a video-only screen never asks for it.
     */
    override fun checkPermissionAndOpenCamera() {
        val deniedPermissions = mutableListOf<String>()
        if (!requireContext().hasCameraPermission()) {
            deniedPermissions.add(Manifest.permission.CAMERA)
        }
        if (audioEnabled && !requireContext().hasAudioPermission()) {
            deniedPermissions.add(Manifest.permission.RECORD_AUDIO)
        }
        if (deniedPermissions.isEmpty()) {
            bindCaptureUsecase()
        } else {
            cameraPermissionResult.launch(
                deniedPermissions.toTypedArray()
            )
        }
    }

    private fun bindCaptureUsecase() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The provider is stored in the field so that onPause can unbind it; the local copy
            // below is the one this coroutine uses.
            cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()
            val cameraProvider = cameraProvider!!

            val definedLens: Int = cameraProvider.defineLens(lensFacing)

            // defineLens returning -1 is treated as no usable camera. The pipeline is unbound and
            // the state passes through CameraIsAbsent back to Initial.
            if (definedLens == -1) {
                _state.value = State.CameraIsAbsent
                cameraProvider.unbindAll()
                _state.value = State.Initial
                return@launch
            }
            // A fallback to the other lens is kept, so the mirror flag and flipCamera start from it.
            lensFacing = definedLens

            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            val preview = Preview.Builder()
                .setTargetAspectRatio(DEFAULT_ASPECT_RATIO)
                .build().apply {
                    setSurfaceProvider(previewView.surfaceProvider)
                }

            // LOWEST picks the smallest quality the device supports, which keeps the cached files
            // small.
            val qualitySelector = QualitySelector.from(Quality.LOWEST)
            val recorder = Recorder.Builder().setQualitySelector(qualitySelector).build()
            videoCapture = VideoCapture.withOutput(recorder)

            try {
                cameraProvider.unbindAll()
                // Use cases are bound to the parent fragment's lifecycle rather than this one.
                // unbindAll runs first so that a rebind after a flip or a resume does not stack a
                // second set of use cases.
                cameraProvider.bindToLifecycle(
                    requireParentFragment(), cameraSelector, videoCapture, preview
                )
                _state.value = State.Preview
            } catch (exc: Exception) {
                Log.e(TAG, "Use case binding failed", exc)
                // A failed bind is shown as a missing camera, whose error screen offers a retry;
                // the next resume binds again.
                _state.value = State.CameraIsAbsent
                _state.value = State.Initial
            }

        }
    }

    @SuppressLint("MissingPermission")
    private fun startRecording() {
        // The pattern goes down to milliseconds, so two recordings started in the same second
        // still get different file names.
        val name =
            SimpleDateFormat(FILENAME_FORMAT, Locale.US).format(System.currentTimeMillis()) + ".mp4"

        val options = FileOutputOptions.Builder(File("${requireContext().cacheDir}/${name}"))
            .build()

        val recorder: Recorder = videoCapture.output

        val recording: PendingRecording =
            recorder.prepareRecording(requireActivity(), options)

        if (audioEnabled) {
            recording.withAudioEnabled()
        }

        // Events are delivered on the main thread, so captureListener can write the state without
        // switching threads.
        activeRecording = recording.start(mainThreadExecutor, captureListener)
        setUpTimer()
        _state.value = State.Recording
        Log.i(TAG, "Recording started")
    }

    /**
     * Status events only carry progress, so they never overwrite recordingState, which therefore
     * holds the last Start, Pause, Resume or Finalize event.
     */
    private val captureListener = Consumer<VideoRecordEvent> { event ->
        if (event !is VideoRecordEvent.Status) {
            recordingState = event
        }

        if (event is VideoRecordEvent.Finalize) {
            _state.value = State.Recorded(event)
            // Finishing on its own or through stopRec both land here, so the max-duration timer is
            // always disarmed once a file is finalized.
            cancelTimer()
        }
    }

    fun startRec() {
        // A new recording starts only before the first one or after the previous one finalized, so
        // a second tap while recording is ignored.
        if (recordingState == null || recordingState is VideoRecordEvent.Finalize) {
            startRecording()
        }
    }

    protected fun stopRec() {
        if (activeRecording != null) {
            // Stopping needs a non-final event to have arrived. Right after start, before the
            // Start event comes in, recordingState still holds the previous Finalize or null, so a
            // stop in that moment does nothing.
            if (recordingState != null && recordingState !is VideoRecordEvent.Finalize) {
                activeRecording?.stop()
                activeRecording = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Make sure that all permissions are still present, since user could have removed them while
        // the app was on paused state.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // This will be executed on main thread
            enumerationDeferred?.await()
            enumerationDeferred = null
            // Resetting to Initial lets observers show the loading state while permissions are
            // checked and the camera is bound again.
            _state.value = State.Initial
            // Start the CameraX pipeline
            checkPermissionAndOpenCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releasing the camera here frees it for other apps while paused; the null makes the next
        // resume fetch the provider again.
        cameraProvider?.unbindAll()
        cameraProvider = null
    }

    private fun setUpTimer() {
        // launchWhenStarted suspends the coroutine while the view is below STARTED. On expiry only
        // the state changes; the recording itself keeps going until stopRec is called.
        this.timerJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(maxDuration)
            _state.value = State.MaxDurationReached
        }
    }

    private fun cancelTimer() {
        this.timerJob?.cancel()
        this.timerJob = null
    }
}
