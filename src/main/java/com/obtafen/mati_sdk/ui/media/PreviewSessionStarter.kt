/*
 * Opens a preview capture session on the camera of a PrerecordingState, drawing into the preview
 * view's surface texture, and arranges for the session to be closed on a later fragment state
 * change.
 */
package com.obtafen.mati_sdk.ui.media

import android.view.Surface
import com.obtafen.mati_sdk.ui.media.view.PreviewView

internal class PreviewSessionStarter(
    private val state: VoiceLivenessCameraFragment.State,
    private val textureView: PreviewView,
    private val fragment: VoiceLivenessCameraFragment
) {
    suspend fun start() {
        // The cast throws unless the state is a PrerecordingState.
        val session = (state as VoiceLivenessCameraFragment.PrerecordingState).cameraDevice.createPreviewSessionAsync(
            fragment,
            Surface(textureView.surfaceTexture)
        ).await()
        // session closing could occur with `PausedState`
        if (session != null) {
            fragment.vm.observeOnce(
                fragment,
                PreviewSessionCloser(session)
            )
        }
    }
}
