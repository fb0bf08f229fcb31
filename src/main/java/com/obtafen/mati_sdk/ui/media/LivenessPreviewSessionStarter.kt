/*
 * Opens a camera preview session that draws onto the preview view's surface texture and hands a
 * closer for it to the view model's observeOnce.
 */
package com.obtafen.mati_sdk.ui.media

import android.view.Surface
import com.obtafen.mati_sdk.ui.media.view.PreviewView

internal class LivenessPreviewSessionStarter(private val state: LivenessCameraFragment.State, private val textureView: PreviewView, private val observer: StateObserver<*>) {
    suspend fun start() {
        (state as LivenessCameraFragment.PrerecordingState).cameraDevice.createPreviewSessionAsync(observer.fragment, Surface(textureView.surfaceTexture)).await()?.run{
            observer.fragment.vm.observeOnce(observer.fragment, LivenessSessionCloser(this))
        }
    }
}
