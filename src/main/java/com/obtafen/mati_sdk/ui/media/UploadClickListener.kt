/*
 * Handles the upload button on the preview screen. It logs the click, stops playback and hides the
 * preview controls. It then shows the upload title and progress, and finally sets UploadingState
 * with the recorded file path.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.PreviewState
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.State
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.UploadingState
import com.obtafen.mati_sdk.ui.utils.findView

internal class UploadClickListener(private val uploadFab: View, private val mediaPlayer: MediaPlayer, private val retryFab: View, private val uploadFabHint: TextView, private val playBtn: View, private val state: State, private val fragment: LivenessCameraFragment) : View.OnClickListener {
  override fun onClick(view: View) {
    track(UserAction("uploadButton", Clicked(), fragment.screenName))
    mediaPlayer.stop()
    uploadFab.visibility = View.INVISIBLE
    retryFab.visibility = View.INVISIBLE
    uploadFabHint.visibility = View.INVISIBLE
    fragment.findView<View>(R.id.liveness_upload_title).visibility = View.VISIBLE
    fragment.findView<View>(R.id.uploadingProgress).visibility = View.VISIBLE
    playBtn.visibility = View.INVISIBLE
    // The state is set last, after the progress views are visible. The stored state must be a
    // PreviewState, or this cast throws.
    fragment.vm.value = UploadingState((state as PreviewState).filePath)
  }
}
