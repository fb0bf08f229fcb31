package com.obtafen.mati_sdk.ui.media

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.media.ImageReader
import android.util.Log
import android.view.Surface
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until the session is configured, then returns it with the preview request already
 * repeating, or null if configuration fails.
 */
suspend fun CameraDevice.createPreviewSessionAsync(
  previewSurface: Surface,
  lifecycle: LifecycleOwner
): CameraCaptureSession? {
  val targets = listOf(previewSurface)

  val builder = createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
    .apply { targets.forEach { addTarget(it) } }
  val observerState = ObservableCameraState()
  // LiveData only delivers to a started lifecycle, so this suspension can last until the owner
  // becomes active.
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
    // The observer is registered first so the configuration result cannot be missed. A null
    // handler delivers callbacks on the calling thread's Looper.
    createCaptureSession(targets, observerState, null)
  }
  // Detach the observer so a later state value cannot try to resume the finished continuation
  // again.
  observerState.removeObservers(lifecycle)
  return session
}

@Suppress("TooGenericExceptionCaught")
suspend fun CameraDevice.photoPreviewAsync(
  previewSurface: Surface,
  imageReader: ImageReader,
  lifecycle: LifecycleOwner
): CameraCaptureSession? {
  return try {
    // The reader surface joins the session so still captures can target it later, but only the
    // preview surface receives repeating frames.
    val targets = listOf(previewSurface, imageReader.surface)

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
