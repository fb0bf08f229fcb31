/*
 * Starts video capture for a RecordingState, recording into the given MediaRecorder. It then
 * registers a one-time state observer that closes the session.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaRecorder
import android.view.Surface
import com.obtafen.mati_sdk.ui.media.view.PreviewView

internal class StartRecordingAction(
        private val state: VoiceLivenessCameraFragment.State,
        private val textureView: PreviewView,
        private val mediaRecorder: MediaRecorder,
        private val observer: VoiceLivenessObserver<*>
) {


    suspend fun run() {
        val recorderSurface = Surface(textureView.surfaceTexture)
        val session = (state as VoiceLivenessCameraFragment.RecordingState).cameraDevice.captureVideoAsync(
                observer.fragment,
                recorderSurface,
                mediaRecorder)
                .await()

        // Without a session, the activity is finished through handleFullDiskSpaceOrElse.
        session?.let {
            observer.fragment.vm.observeOnce(observer.fragment, RecordingSessionCloser(it))
        } ?: observer.fragment.handleFullDiskSpaceOrElse {
            observer.fragment.activity?.finish()
        }

    }

}
