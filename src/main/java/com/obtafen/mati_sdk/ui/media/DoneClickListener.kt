/*
 * Stops the voice recording when the done button is tapped and moves the fragment to uploading the
 * recorded file, falling back to preparation if stopping fails.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaRecorder
import android.view.View
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.ui.utils.SingleClickListener
import com.obtafen.mati_sdk.ui.utils.findView

internal class DoneClickListener(private val mediaRecorder: MediaRecorder, private val filePath: String, private val observer: VoiceLivenessObserver<*>) : SingleClickListener() {
	override fun onSingleClick(view: View) {
		observer.fragment.handleFullDiskSpaceOrElse {
			track(UserAction("doneButton", Clicked(), observer.fragment.screenName))
			// The button is hidden before the recorder is touched, and the catch branch does not
			// show it again.
			view.visibility = View.INVISIBLE
			try {
				// reset follows stop so the recorder returns to its idle state before the next
				// setup.
				mediaRecorder.apply {
					stop()
					reset()
				}
				observer.fragment.findView<View>(R.id.uploadingProgress).visibility = View.VISIBLE
				observer.fragment.vm.value = VoiceLivenessCameraFragment.UploadingState(filePath)
			} catch (e: Exception) {
				// Any exception from stopping, resetting, finding the progress view or setting the
				// state lands here.
				observer.fragment.vm.value = VoiceLivenessCameraFragment.PreparationState()
			}
		}
	}
}
