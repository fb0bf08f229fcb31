/*
 * Closes the camera from the given camera state once a PausedState is observed; other values do
 * nothing.
 */
package com.obtafen.mati_sdk.ui.media

import androidx.lifecycle.Observer

internal class PausedStateObserver<T>(private val cameraState: CameraCallback.State) : Observer<T> {
    override fun onChanged(t: T) {
        if (t is VoiceLivenessCameraFragment.PausedState) {
            cameraState.camera.close()
        }
    }
}
