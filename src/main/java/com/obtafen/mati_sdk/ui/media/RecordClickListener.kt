/*
 * Handles the start-recording button: logs the click to analytics, then moves the fragment into
 * RecordingState with the camera and profile of the current PrerecordingState.
 */
package com.obtafen.mati_sdk.ui.media

import android.view.View
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.ui.utils.SingleClickListener

internal class RecordClickListener(private val state: VoiceLivenessCameraFragment.State, private val fragment: VoiceLivenessCameraFragment) :
    SingleClickListener() {
    override fun onSingleClick(view: View) {
        track(UserAction("startRecordingButton", Clicked(), fragment.screenName))
        // Both casts throw unless the listener was built with a PrerecordingState.
        fragment.vm.value = VoiceLivenessCameraFragment.RecordingState(
            (state as VoiceLivenessCameraFragment.PrerecordingState).cameraDevice,
            (state as VoiceLivenessCameraFragment.PrerecordingState).profile
        )
    }
}
