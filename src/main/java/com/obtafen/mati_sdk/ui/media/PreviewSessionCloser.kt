/*
 * Closes the given capture session whenever invoked; the fragment state passed in is ignored.
 */
package com.obtafen.mati_sdk.ui.media

import android.hardware.camera2.CameraCaptureSession

internal class PreviewSessionCloser(private val session: CameraCaptureSession) : (VoiceLivenessCameraFragment.State) -> Unit {
    override fun invoke(state: VoiceLivenessCameraFragment.State) {
        session.close()
    }
}
