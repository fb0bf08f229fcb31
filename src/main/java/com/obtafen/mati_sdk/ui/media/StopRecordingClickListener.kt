/*
 * Handles the stop-recording button by logging the click, stopping and resetting the recorder,
 * then showing a preview of the file; any failure sends the view model back to a preparation
 * state.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaRecorder
import android.view.View
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction

internal class StopRecordingClickListener(private val mediaRecorder: MediaRecorder, private val filePath: String, private val state: LivenessCameraFragment.State, private val observer: StateObserver<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        track(UserAction("stopRecordingButton", Clicked(), observer.fragment.screenName))
        try {
            // If stop, reset or the cast throws, the preview state is never set.
            mediaRecorder.stop()
            mediaRecorder.reset()
            observer.fragment.vm.setValue(LivenessCameraFragment.PreviewState(filePath, (state as LivenessCameraFragment.RecordingState).profile))
        } catch (e: Exception) {
            observer.fragment.vm.setValue(LivenessCameraFragment.PreparationState())
        }
    }
}
