package com.obtafen.mati_sdk.ui.media

import android.hardware.camera2.CameraCaptureSession

/**
 * Close session when not needed, e.g. camera paused
 */
internal class RecordingSessionCloser(private val session: CameraCaptureSession) :
    (VoiceLivenessCameraFragment.State) -> Unit {
    /**
     * Closes no matter which state arrives. The session cannot be used afterwards.
     */
    override fun invoke(state: VoiceLivenessCameraFragment.State) {
        session.close()
    }
}
