/*
 * Turns camera open and error events into fragment state. When a camera opens, it waits for the
 * viewfinder surface, then posts a PrerecordingState that holds the opened device, its
 * characteristics and the supported profile. An error hands the capture over to the system camera
 * app.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.hardware.camera2.CameraManager
import com.obtafen.mati_sdk.ui.media.CameraCallback
import com.obtafen.mati_sdk.ui.media.supportedProfile
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.PrerecordingState
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.StateObserver

internal class CameraCallbackHandler(
    private val cameraManager: CameraManager,
    private val observer: StateObserver,
    private val textureView: PreviewView
) : ((CameraCallback.State) -> Unit) {

    override fun invoke(cameraState: CameraCallback.State) {
        when (cameraState) {
            is CameraCallback.OpenedState -> {
                // The surface may not be ready when the camera opens, so publishing waits for it,
                // observed with the fragment as owner.
                textureView.observeSurfaceOnce(
                    observer.fragment
                ) { surface ->
                    if (surface != null) {
                        // A null surface posts nothing, so the screen stays in its current state.
                        observer.fragment.vm.value =
                            PrerecordingState(
                                cameraDevice = cameraState.camera,
                                characteristics = cameraManager.getCameraCharacteristics(
                                    // the camera that was opened
                                    cameraState.camera.id
                                ),
                                profile = supportedProfile
                            )
                    }
                }
            }
            is CameraCallback.ErrorState -> {
                // Errors are not retried here; the fragment switches to the external camera app
                // instead.
                observer.fragment.onFailed()
            }
            else -> Unit
        }
    }
}
