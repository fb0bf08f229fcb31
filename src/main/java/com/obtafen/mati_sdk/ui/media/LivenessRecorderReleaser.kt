/*
 * A state callback that releases the media recorder, whatever state it receives.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaRecorder

internal class LivenessRecorderReleaser(private val mediaRecorder: MediaRecorder) : (LivenessCameraFragment.State) -> Unit {
    override fun invoke(state: LivenessCameraFragment.State) {
        mediaRecorder.release()
    }
}
