/*
 * Feeds the view model's upload states into a collector bound to the fragment.
 */
package com.obtafen.mati_sdk.ui.liveness

internal class VideoUploadStateObserver(
    private val fragment: VideoUploadFragment
) {
    suspend fun observe() {
        fragment.videoUploadVm.state.collect(VideoUploadStateCollector(fragment))
    }
}
