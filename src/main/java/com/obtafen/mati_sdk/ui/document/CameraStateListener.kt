/*
 * Turns camera callbacks into fragment state changes. When the camera opens and the preview view's
 * surface becomes available, it publishes a PrerecordingState holding the opened device, camera
 * characteristics and supportedProfile. A camera error makes the fragment report failure.
 */
package com.obtafen.mati_sdk.ui.document

import android.hardware.camera2.CameraManager
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.PrerecordingState
import com.obtafen.mati_sdk.ui.media.CameraCallback
import com.obtafen.mati_sdk.ui.media.supportedProfile
import com.obtafen.mati_sdk.ui.media.view.PreviewView

internal class CameraStateListener(
    private val cameraManager: CameraManager,
    private val handler: NewDocumentStateObserver,
    private val textureView: PreviewView
) : (CameraCallback.State) -> Unit {
    override fun invoke(state: CameraCallback.State) {
        when (state) {
            is CameraCallback.OpenedState -> {
                // Waits for the preview surface only once; if it arrives as null, no state is
                // published and the fragment stays where it was.
                textureView.observeSurfaceOnce(handler.fragment) { texture ->
                    texture?.let {
                        handler.fragment.vm.value = PrerecordingState(
                            cameraDevice = state.camera,
                            characteristics = cameraManager.getCameraCharacteristics(
                                cameraManager.cameraIdList[0]
                            ),
                            profile = supportedProfile
                        )
                    }
                }
            }
            is CameraCallback.ErrorState -> {
                handler.fragment.onFailed()
            }
        }
    }
}
