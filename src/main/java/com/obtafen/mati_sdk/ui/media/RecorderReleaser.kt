package com.obtafen.mati_sdk.ui.media

import android.media.MediaRecorder

/**
 * Release recorder when not needed, e.g. camera paused
 */
internal class RecorderReleaser(private val mediaRecorder: MediaRecorder) :
    (VoiceLivenessCameraFragment.State) -> Unit {
    /**
     * Releases on whatever state arrives. After this the recorder cannot be used again.
     */
    override fun invoke(state: VoiceLivenessCameraFragment.State) {
        mediaRecorder.release()
    }
}
