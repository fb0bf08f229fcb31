/*
 * Starts video capture on the recording camera and hands a closer for the returned session to the
 * view model's observeOnce; a null session falls back to the fragment's disk-space handling.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaRecorder
import android.view.Surface
import android.view.TextureView

internal class LivenessCaptureStarter(private val state: LivenessCameraFragment.State, private val textureView: TextureView, private val mediaRecorder: MediaRecorder, private val observer: StateObserver<*>) {

    suspend fun start() {
        (state as LivenessCameraFragment.RecordingState).cameraDevice.captureVideoAsync(
                observer.fragment,
                Surface(textureView.surfaceTexture),
                mediaRecorder
        ).await()?.run {
            observer.fragment.vm.observeOnce(observer.fragment, LivenessSessionCloser(this))
        } ?: run {
            observer.fragment.handleFullDiskSpaceOrElse{
                // activity may be null, in which case nothing finishes.
                observer.fragment.activity?.finish()
            }
        }
    }
}
