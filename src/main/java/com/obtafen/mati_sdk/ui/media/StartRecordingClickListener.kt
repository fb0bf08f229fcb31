/*
 * Click handler that logs the start-recording tap and moves the fragment's view model from the
 * pre-recording state to a RecordingState that reuses the same camera device and profile.
 */
package com.obtafen.mati_sdk.ui.media

import android.view.View
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.PrerecordingState
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.RecordingState
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.State

internal class StartRecordingClickListener(
    private val state: State,
    private val observer: StateObserver<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        track(
            UserAction(
                uiElement = "startRecordingButton",
                userActionType = Clicked(),
                currentScreen = observer.fragment.screenName
            )
        )
        // The cast requires the held state to be a PrerecordingState, or a ClassCastException is
        // thrown. After the cast, Kotlin's smart cast lets state.profile be read without a second
        // cast.
        observer.fragment.vm.value = RecordingState(
            cameraDevice = (state as PrerecordingState).cameraDevice,
            profile = state.profile
        )
    }
}
