/*
 * Replaces the screen content with the prerecording layout and opens the front camera. It moves
 * the screen to PrerecordingState only after the camera reports it is open and the texture surface
 * is ready. Camera events reach it through CameraCallback's state, and a later vm change detaches
 * those observers. After the move, a PausedState closes the camera. A camera error navigates to
 * the media error screen with the error code.
 */
package com.obtafen.mati_sdk.ui.media

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.PausedState
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.PrerecordingState
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.State
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import com.obtafen.mati_sdk.ui.utils.findView

internal class PreviewStarter(private val fragment: LivenessCameraFragment) : () -> Unit {
  override fun invoke() {
    val root = fragment.findView<ViewGroup>(R.id.root)
    // This clears the views left by the previous state, so only the prerecording layout remains
    // under root.
    root.removeAllViews()
    root.addView(LayoutInflater.from(fragment.context).inflate(R.layout.fragment_newcamera_prerecording, root, false))
    val textureView = fragment.findView<PreviewView>(R.id.textureView)

    val profile = supportedProfile

    val cameraManager = fragment.requireActivity().getSystemService(Context.CAMERA_SERVICE) as CameraManager
    // The front camera; this throws on a device that has none.
    val cameraId = selectCameraId(cameraManager, CameraCharacteristics.LENS_FACING_FRONT)

    val callback = CameraCallback()
    // Once vm changes, the callback's observers are removed, so a late open or error from this
    // attempt no longer acts on the screen.
    fragment.vm.observeOnce(fragment) {
      callback.removeObservers(fragment)
    }

    callback.observeState(fragment) { cameraState ->
      when (cameraState) {
        is CameraCallback.OpenedState -> {
          textureView.observeSurfaceOnce(fragment) { surfaceState ->
            if (surfaceState != null) {
              fragment.vm.observe(fragment.viewLifecycleOwner, Observer<State> {
                when (it) {
                  is PausedState -> {
                    cameraState.camera.close()
                  }
                }
              })
              // The open camera is handed on inside the state, so whoever handles
              // PrerecordingState works with this device.
              fragment.vm.value = PrerecordingState(cameraState.camera, profile)
            }
          }
        }
        is CameraCallback.ErrorState -> {
          fragment.navigation.navigateTo(MediaErrorFragment.destination("Hardware error", "Error code ${cameraState.error}"))
        }
      }
    }

    // With a null handler, the camera callbacks arrive on the calling thread's looper.
    cameraManager.openCamera(cameraId, callback, null)
  }
}
