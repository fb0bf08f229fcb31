/*
 * When the media player is prepared, sets it to loop and starts the round video view, so playback
 * repeats.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaPlayer
import com.obtafen.mati_sdk.widgets.RoundVideoView

internal class PreparedListener(private val video: RoundVideoView) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        video.start()
    }
}
