/*
 * Starts a preview session on the opened camera that feeds both the viewfinder surface and the
 * image reader. If no session is returned, it falls back to the system camera through onFailed.
 * Otherwise an observer on vm closes the session, the reader and the camera. The primary button
 * fires a still capture into the reader, whose listener saves the result.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.hardware.camera2.CameraDevice
import android.media.ImageReader
import android.view.Surface
import android.view.View
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.media.observeOnce
import com.obtafen.mati_sdk.ui.media.photoPreviewAsync
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.PrerecordingState
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.State
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.StateObserver
import com.obtafen.mati_sdk.ui.utils.findView

internal suspend fun setUpPhotoPreview(
    observer: StateObserver,
    state: State,
    textureView: PreviewView,
    imageReader: ImageReader
) {

    val cameraDevice =
        (state as PrerecordingState).cameraDevice

    val session = cameraDevice.photoPreviewAsync(
        observer.fragment,
        Surface(textureView.surfaceTexture),
        imageReader
    )

    if (session == null) {
        observer.fragment.onFailed()
    } else {

        // Camera resources are closed from a vm observer, so leaving this state through vm is what
        // releases them.
        observer.fragment.vm.observeOnce(
            observer.fragment
        ) {

            session.close()
            imageReader.close()

            state.cameraDevice.close()

        }

        // Each click sends one still capture request to the reader's surface.
        observer.fragment.findView<View>(R.id.action_primary).setOnClickListener {
          val builder = state.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
          builder.addTarget(imageReader.surface)
          session.device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).let {
            it.addTarget(imageReader.surface)
            session.capture(builder.build(), null, null)
          }
        }
    }
}
