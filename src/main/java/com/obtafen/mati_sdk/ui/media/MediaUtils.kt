/*
 * Helpers for recording video and taking photos with camera2: they pick a camcorder profile,
 * configure a MediaRecorder, open a camera by facing, and build capture sessions over preview,
 * recorder or image-reader surfaces. Each session builder registers an ObservableCameraState
 * observer on a lifecycle and passes that same object to createCaptureSession as its state
 * callback. It then suspends until the first state arrives: a configured session gets a repeating
 * request and is returned, and any other state closes it and yields null. A recorder must go
 * through setupFor before captureVideoAsync, since its surface is read only after prepare.
 */
package com.obtafen.mati_sdk.ui.media

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.CamcorderProfile
import android.media.ExifInterface
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * In milliseconds, as setMaxDuration expects, so each clip is capped at 15 seconds.
 */
const val MAX_RECORDING_DURATION = 15_000

/**
 * Builds a name from the current time in milliseconds on each read, so two reads in the same
 * millisecond give the same path; with no cache directory only the bare file name is returned.
 */
internal val Context.videoFilePath: String
    get() = "${if (cacheDir == null) "" else "${cacheDir.absolutePath}/"}${System.currentTimeMillis()}.mp4"

/**
 * Calls run in the order MediaRecorder's state machine demands: sources, then output format, then
 * encoders with their sizes and rates, then the output file, and prepare last; moving a call out
 * of this order makes the recorder throw IllegalStateException. Video comes from a Surface, so the
 * caller feeds frames through the recorder's surface.
 */
internal fun MediaRecorder.setupFor(needAudio: Boolean, pathToMedia: String, profile: CamcorderProfile) {
    setVideoSource(MediaRecorder.VideoSource.SURFACE)
    // Audio source and audio encoder settings hang on the same flag, so audio is either fully
    // configured or absent.
    if (needAudio) {
        setAudioSource(MediaRecorder.AudioSource.MIC)
    }
    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
    // H.263 below API 23 (M), H.264 from API 23 on.
    setVideoEncoder(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        MediaRecorder.VideoEncoder.H263
    } else {
        MediaRecorder.VideoEncoder.H264
    })
    // Size, bit rate and frame rate all come from the chosen profile, so they form a combination
    // the device reports.
    setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight)
    setVideoEncodingBitRate(profile.videoBitRate)
    setVideoFrameRate(profile.videoFrameRate)
    if (needAudio) {
        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        setAudioEncodingBitRate(profile.audioBitRate)
        setAudioSamplingRate(profile.audioSampleRate)
    }
    // Fixed 270° hint stored in the file for players to rotate by; it does not follow device
    // rotation.
    setOrientationHint(270)
    setOutputFile(pathToMedia)
    // On reaching the limit the recorder stops recording by itself.
    setMaxDuration(MAX_RECORDING_DURATION)
    prepare()
}

/**
 * Stops a recording; a recorder that holds no recording (stop() throws then) is left as it is.
 */
internal fun MediaRecorder.stopSafety() {
    try {
        stop()
    } catch (e: RuntimeException) {
        Log.w("MediaUtils", "Nothing to stop: $e")
    }
}

/**
 * Tries qualities in list order and takes the first one the device supports: 480P first, then
 * 720P, QVGA, CIF and 1080P last. hasProfile and get with only a quality refer to the first
 * back-facing camera; if none of the five exists, first throws NoSuchElementException.
 */
internal val supportedProfile: CamcorderProfile
    get() = listOf(
                            CamcorderProfile.QUALITY_480P,
                            CamcorderProfile.QUALITY_720P,
                            CamcorderProfile.QUALITY_QVGA,
                            CamcorderProfile.QUALITY_CIF,
                            CamcorderProfile.QUALITY_1080P
                      )
    .first { profile -> CamcorderProfile.hasProfile(profile) }
    .let {
        CamcorderProfile.get(it)
    }

/**
 * Fades the view's alpha from 0 to 1 and back forever, each half taking duration ms after a 20 ms
 * start offset; it keeps running until the animation is cleared or replaced.
 */
internal fun View.blink(duration: Long) {
    AlphaAnimation(0f, 1f).run {
        this.duration = duration
        startOffset = 20
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
        startAnimation(this)
    }
}

/**
 * Runs in the lifecycle's scope, so the Deferred is cancelled when the owner is destroyed. The
 * observer is registered before createCaptureSession so the first state reaches the continuation;
 * that first state decides the result and the observer is removed afterwards.
 */
internal fun CameraDevice.createPreviewSessionAsync(lifecycle: LifecycleOwner, previewSurface: Surface): Deferred<CameraCaptureSession?> =
    lifecycle.lifecycleScope.async {
        val targets = listOf(previewSurface)
        val builder = createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
            targets.forEach { addTarget(it) }
        }

        val callback = ObservableCameraState()

        suspendCancellableCoroutine<CameraCaptureSession?> { continuation ->
            callback.observe(lifecycle) { state ->
                if (state is ObservableCameraState.StateConfigured) {
                    state.session.setRepeatingRequest(builder.build(), null, null)
                    continuation.resume(state.session)
                } else {
                    // A non-configured state closes the session it carries and resumes with null,
                    // which callers read as failure.
                    state.session.close()
                    continuation.resume(null)
                }
            }
            // With a null handler, session callbacks arrive on the calling thread's Looper.
            createCaptureSession(targets, callback, null)
        }.also {
            callback.removeObservers(lifecycle)
        }
    }


/**
 * Same flow as the preview session, but with TEMPLATE_RECORD and the recorder's surface as a
 * second target. The recorder must already be prepared (see setupFor), because reading its surface
 * earlier throws and ends in null through the catch.
 */
internal fun CameraDevice.captureVideoAsync(
    lifecycle: LifecycleOwner,
    previewSurface: Surface,
    mediaRecorder: MediaRecorder
): Deferred<CameraCaptureSession?> {
    return lifecycle.lifecycleScope.async {
        try {
            val targets = listOf(previewSurface, mediaRecorder.surface)
            val builder = createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                targets.forEach { addTarget(it) }
            }

            val callback = ObservableCameraState()

            suspendCancellableCoroutine<CameraCaptureSession?> { continuation ->
                callback.observe(lifecycle) { state ->
                    if (state is ObservableCameraState.StateConfigured) {
                        state.session.setRepeatingRequest(builder.build(), null, null)
                        // Started only after the repeating request is in place, so frames are
                        // already flowing into its surface when it begins encoding.
                        mediaRecorder.start()
                        continuation.resume(state.session)
                    } else {
                        state.session.close()
                        continuation.resume(null)
                    }
                }
                createCaptureSession(targets, callback, null)
            }.also {
                callback.removeObservers(lifecycle)
            }
        } catch (e: Exception) {
            Log.e("Mediautils", "Mediarecorder strikes back $e")
            null
        }
    }
}

/**
 * Unlike the Deferred variants, this suspends the caller and returns the session directly, running
 * under the lifecycle scope's coroutine context.
 */
internal suspend fun CameraDevice.photoPreviewAsync(
    lifecycle: LifecycleOwner,
    previewSurface: Surface,
    imageReader: ImageReader
): CameraCaptureSession? {
    return withContext(lifecycle.lifecycleScope.coroutineContext) {
        // The session is configured for both surfaces, but the repeating request targets only the
        // preview, so the image reader gets frames only from separate capture requests sent on
        // this session.
        val targets = listOf(previewSurface, imageReader.surface)
        val builder = createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
            addTarget(previewSurface)
        }

        val callback = ObservableCameraState()

        suspendCancellableCoroutine<CameraCaptureSession?> { continuation ->
            callback.observe(lifecycle) { state ->
                if (state is ObservableCameraState.StateConfigured) {
                    state.session.setRepeatingRequest(builder.build(), null, null)
                    continuation.resume(state.session)
                } else {
                    state.session.close()
                    continuation.resume(null)
                }
            }
            createCaptureSession(targets, callback, null)
        }.also {
            callback.removeObservers(lifecycle)
        }
    }
}



/**
 * Maps display rotation plus sensor orientation to an EXIF orientation constant. For example,
 * ROTATION_0 gives 90, and with a sensor orientation of 270 the sum (90 + 270 + 270) % 360 = 270
 * gives ORIENTATION_ROTATE_270; ROTATION_90 gives 0, and a sensor orientation of 90 gives 360 %
 * 360 = 0, so ORIENTATION_NORMAL.
 */
internal fun getOrientation(activity: Activity, characteristics: CameraCharacteristics): Int {
    val deviceRotation = activity.windowManager.defaultDisplay.rotation
    // Throws if the characteristics lack SENSOR_ORIENTATION.
    val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
    var rotationCompensation = when (deviceRotation) {
        Surface.ROTATION_0 -> 90
        Surface.ROTATION_180 -> 270
        Surface.ROTATION_270 -> 180
        else -> 0
    }
    // TODO: #validate magic
    val exifRotation = ((rotationCompensation + sensorOrientation + 270) % 360)

    return when (exifRotation) {
        90 -> ExifInterface.ORIENTATION_ROTATE_90
        180 -> ExifInterface.ORIENTATION_ROTATE_180
        270 -> ExifInterface.ORIENTATION_ROTATE_270
        else -> ExifInterface.ORIENTATION_NORMAL
    }
}

/**
 * The id of the first camera whose lens faces the given way (CameraCharacteristics.LENS_FACING_*).
 */
internal fun selectCameraId(cameraManager: CameraManager, facing: Int): String =
    cameraManager.cameraIdList.first {
        // Reads characteristics id by id in cameraIdList order until one matches; with no match,
        // first throws NoSuchElementException.
        cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
    }

/**
 * Opens the camera and hands each of its states to defaultCallback as a CameraCallback state.
 */
@SuppressLint("MissingPermission")
internal fun openCamera(cameraManager: CameraManager, cameraId: String, defaultCallback: (CameraCallback.State) -> Unit) =
    cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
        // A null handler makes these callbacks run on the calling thread's Looper; the permission
        // lint check is suppressed, so the caller must already hold the camera permission or
        // openCamera throws SecurityException.
        override fun onOpened(camera: CameraDevice) = defaultCallback(CameraCallback.OpenedState(camera))
        override fun onDisconnected(camera: CameraDevice) = defaultCallback(CameraCallback.DisconnectedState(camera))
        override fun onError(camera: CameraDevice, error: Int) = defaultCallback(CameraCallback.ErrorState(camera, error))
    }, null)

/**
 * Hands exactly one value to observer, then unregisters. The first onChanged call is dropped
 * because LiveData replays its current value to a new observer; if no value is set yet, the first
 * real change is the one dropped.
 */
internal fun <T : Any> LiveData<T>.observeOnce(lifecycle: LifecycleOwner, observer: (T) -> Unit) {
    // To ignore initial value
    var safeguard = true
    observe(lifecycle, object : Observer<T> {
        override fun onChanged(value: T) {
            if (safeguard) safeguard = false
            else {
                observer(value)
                // Removing inside onChanged keeps later values from reaching the callback.
                removeObserver(this)
            }
        }
    })
}

/**
 * Suspending twin of the Deferred version, told apart by parameter order; it waits in the caller's
 * coroutine and removes the observer once the first state has resumed it.
 */
suspend fun CameraDevice.createPreviewSessionAsync(
  previewSurface: Surface,
  lifecycle: LifecycleOwner
): CameraCaptureSession? {
  val targets = listOf(previewSurface)

  val builder = createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
    .apply { targets.forEach { addTarget(it) } }
  val observerState = ObservableCameraState()
  val session = suspendCancellableCoroutine<CameraCaptureSession?> { coroutine ->
    observerState.observe(lifecycle) { state ->
      when (state) {
        is ObservableCameraState.StateConfigured -> {
          state.session.setRepeatingRequest(builder.build(), null, null)
          coroutine.resume(state.session)
        }
        else -> {
          state.session.close()
          coroutine.resume(null)
        }
      }
    }
    createCaptureSession(targets, observerState, null)
  }
  observerState.removeObservers(lifecycle)
  return session
}

/**
 * Suspending twin of the lifecycle-first photoPreviewAsync with the same surface and request
 * setup; it waits in the caller's coroutine and turns any exception into a logged null.
 */
@Suppress("TooGenericExceptionCaught")
suspend fun CameraDevice.photoPreviewAsync(
  previewSurface: Surface,
  imageReader: ImageReader,
  lifecycle: LifecycleOwner
): CameraCaptureSession? {
  return try {
    val targets = listOf(previewSurface, imageReader.surface)

    // Only the preview is a repeating target; the reader's surface is in the session for separate
    // still captures.
    val builder = createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
      .apply { addTarget(previewSurface) }
    val observerState = ObservableCameraState()
    val session = suspendCancellableCoroutine<CameraCaptureSession?> { coroutine ->
      observerState.observe(lifecycle) { state ->
        when (state) {
          is ObservableCameraState.StateConfigured -> {
            state.session.setRepeatingRequest(builder.build(), null, null)
            coroutine.resume(state.session)
          }
          else -> {
            state.session.close()
            coroutine.resume(null)
          }
        }
      }
      createCaptureSession(targets, observerState, null)
    }
    observerState.removeObservers(lifecycle)
    session
  } catch (e: Exception) {
    Log.e("Mediautils", "Mediarecorder strikes back " + e)
    null
  }
}
