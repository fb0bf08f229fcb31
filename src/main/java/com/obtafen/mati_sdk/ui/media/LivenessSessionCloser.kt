/*
 * A state callback that closes the camera capture session, whatever state is passed in.
 */
package com.obtafen.mati_sdk.ui.media

import android.hardware.camera2.CameraCaptureSession

internal class LivenessSessionCloser(private val session: CameraCaptureSession) : (LivenessCameraFragment.State) -> Unit {
    override fun invoke(state: LivenessCameraFragment.State) {
        session.close()
    }
}
