/*
 * Click handler that logs a startRecordingButton click under the fragment's screen name, then
 * passes the fragment's disk-space check a fallback built from this listener.
 */
package com.obtafen.mati_sdk.ui.liveness

import android.view.View
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track

private class ResetActionButtonListener(private val fragment: VoiceLivenessFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        track(UserAction("startRecordingButton", Clicked(), fragment.screenName))
        fragment.handleFullDiskSpaceOrElse(
            block = ResetActionButtonFallback(this)
        )
    }
}
