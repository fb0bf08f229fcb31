/*
 * Reacts to camera callback states: once the camera opens, it waits for the preview surface and
 * hands off to SurfaceReadyHandler; an error sends the user to the media error screen showing the
 * error code.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.CamcorderProfile
import com.obtafen.mati_sdk.ui.media.view.PreviewView

internal class CameraStateHandler(
    private val fragment: VoiceLivenessCameraFragment,
    private val textureView: PreviewView,
    private val profile: CamcorderProfile
) : (CameraCallback.State) -> Unit {
    override fun invoke(state: CameraCallback.State) {
        // Any other camera state is ignored here.
        when (state) {
            is CameraCallback.OpenedState -> textureView.observeSurfaceOnce(
                fragment,
                SurfaceReadyHandler(fragment, state, profile)
            )
            is CameraCallback.ErrorState -> fragment.navigation.navigateTo(
                MediaErrorFragment.destination(
                    "Hardware error",
                    "Error code ${state.error}"
                )
            )
            else -> Unit
        }
    }
}
