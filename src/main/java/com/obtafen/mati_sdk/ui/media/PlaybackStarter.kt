/*
 * Plays the recorded clip from a PreviewState on the preview view, sized to the recording profile,
 * and shows the play button again once playback completes.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaPlayer
import android.view.Surface
import android.view.View
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.PreviewState
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.State
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import kotlinx.coroutines.delay

internal suspend fun startPlayback(mediaPlayer: MediaPlayer, textureView: PreviewView, state: State, playBtn: View) {
  delay(100)
  mediaPlayer.apply {
    setSurface(Surface(textureView.surfaceTexture))
    // The state must be a PreviewState, because this cast throws for any other state.
    textureView.setCameraDimensions(
      (state as PreviewState).profile.videoFrameWidth,
      state.profile.videoFrameHeight
    )
    setDataSource(state.filePath)
    prepare()
    setOnCompletionListener { playBtn.visibility = View.VISIBLE }
    start()
  }
}
