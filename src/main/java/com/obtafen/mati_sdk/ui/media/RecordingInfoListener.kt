/*
 * When the recorder reports its maximum duration, moves the view model to a preview state for the
 * recorded file.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaRecorder

internal class RecordingInfoListener(private val filePath: String, private val state: LivenessCameraFragment.State, private val observer: StateObserver<*>) : MediaRecorder.OnInfoListener {
    override fun onInfo(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        // All other info codes and the extra value are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            observer.fragment.vm.setValue(LivenessCameraFragment.PreviewState(filePath, (state as LivenessCameraFragment.RecordingState).profile))
        }
    }
}
