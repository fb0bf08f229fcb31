/*
 * Click handler, usable as a (View) -> Unit, for the start-recording button. Each call logs a
 * click under the fragment's screen name. It then calls handleFullDiskSpaceOrElse with a
 * ResetActionFallback holding the same fragment and enable flag.
 */
package com.obtafen.mati_sdk.ui.liveness

import android.view.View
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track

private class ResetActionClickListener(
    private val fragment: LivenessFragment,
    private val enable: Boolean
) : (View) -> Unit {

    override fun invoke(view: View) {
        track(UserAction("startRecordingButton", Clicked(), currentScreen = fragment.screenName))
        fragment.handleFullDiskSpaceOrElse(
            fallbackAction = ResetActionFallback(
                livenessFragment = fragment,
                enable = enable
            )
        )
    }
}
