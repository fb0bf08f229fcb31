/*
 * Runs when the preview surface is reported. With a surface, it registers a PausedStateObserver
 * for this camera on the view lifecycle and then publishes PrerecordingState. A null surface does
 * nothing.
 */
package com.obtafen.mati_sdk.ui.media

import android.graphics.SurfaceTexture
import android.media.CamcorderProfile

internal class SurfaceReadyHandler(
    private val fragment: VoiceLivenessCameraFragment,
    private val cameraState: CameraCallback.State,
    private val profile: CamcorderProfile
) : (SurfaceTexture?) -> Unit {
    override fun invoke(surfaceTexture: SurfaceTexture?) {
        if (surfaceTexture != null) {
            // close camera when not needed
            fragment.vm.observe(
                fragment.viewLifecycleOwner,
                PausedStateObserver<VoiceLivenessCameraFragment.State>(cameraState)
            )
            fragment.vm.value = VoiceLivenessCameraFragment.PrerecordingState(cameraState.camera, profile)
        }
    }
}
