/*
 * A state callback that removes the round video view's prepared listener, ignoring the state
 * value.
 */
package com.obtafen.mati_sdk.ui.media

import com.obtafen.mati_sdk.widgets.RoundVideoView

internal class PreparedListenerClearer(private val video: RoundVideoView) : (LivenessCameraFragment.State) -> Unit {
    override fun invoke(state: LivenessCameraFragment.State) {
        video.setOnPreparedListener(null)
    }
}
