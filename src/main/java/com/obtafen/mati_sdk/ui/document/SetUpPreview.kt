/*
 * Starts a photo preview session on the PrerecordingState's camera, drawing into the preview
 * view's texture and the image reader. It wires the capture button to send still-capture requests
 * to that reader. If no session is created, the fragment is told it failed. Otherwise the session,
 * reader and camera are closed on the next state change.
 */
package com.obtafen.mati_sdk.ui.document

import android.hardware.camera2.CameraDevice
import android.media.ImageReader
import android.view.Surface
import android.view.View
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.PrerecordingState
import com.obtafen.mati_sdk.ui.media.observeOnce
import com.obtafen.mati_sdk.ui.media.photoPreviewAsync
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import com.obtafen.mati_sdk.ui.utils.findView

internal suspend fun setUpPreview(
    handler: NewDocumentStateObserver,
    state: NewDocumentFragment.State,
    textureView: PreviewView,
    imageReader: ImageReader
) {
    val session = (state as PrerecordingState).cameraDevice.photoPreviewAsync(
        handler.fragment,
        Surface(textureView.surfaceTexture),
        imageReader
    )
    if (session == null) {
        handler.fragment.onFailed()
    } else {
        // Release the camera resources as soon as the state changes
        handler.fragment.vm.observeOnce(handler.fragment) {
            session.close()
            imageReader.close()
            // The device is closed last, after the session and reader that use it.
            state.cameraDevice.close()
        }
        handler.fragment.findView<View>(R.id.action_capture).setOnClickListener {
            val captureBuilder = state.cameraDevice.createCaptureRequest(
                CameraDevice.TEMPLATE_STILL_CAPTURE
            ).apply {
                addTarget(imageReader.surface)
            }
            val captureCallback = session.device.createCaptureRequest(
                CameraDevice.TEMPLATE_STILL_CAPTURE
            ).apply {
                addTarget(imageReader.surface)
            }
            // With a null callback and handler, results arrive only as images on imageReader,
            // where its listener handles them.
            session.capture(
                captureBuilder.build(),
                null,
                null
            )
        }
    }
}
