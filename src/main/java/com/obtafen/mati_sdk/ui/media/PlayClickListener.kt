/*
 * Click handler that logs a play-button tap against the fragment's current screen name, hides the
 * tapped view and starts the given MediaPlayer.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaPlayer
import android.view.View
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction

internal class PlayClickListener(
    private val mediaPlayer: MediaPlayer,
    private val observer: StateObserver<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        track(
            UserAction(
                uiElement = "playButton",
                userActionType = Clicked(),
                currentScreen = observer.fragment.screenName
            )
        )
        // INVISIBLE hides the button but keeps its layout space, so the surrounding views do not
        // shift.
        view.visibility = View.INVISIBLE
        mediaPlayer.start()
    }
}
