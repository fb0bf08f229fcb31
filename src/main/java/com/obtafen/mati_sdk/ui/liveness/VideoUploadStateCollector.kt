/*
 * Turns each upload state from VideoUploadVm into analytics events and navigation for the upload
 * screen. On an error, the collector tracks a failed biometry upload, goes back, and then opens an
 * error screen with the error's icon, title, optional subtitle and a try-again label. On success,
 * it tracks a processed upload and opens the next step.
 */
package com.obtafen.mati_sdk.ui.liveness

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.Processed
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData

import kotlinx.coroutines.flow.FlowCollector

internal class VideoUploadStateCollector(
    private val fragment: VideoUploadFragment
) : FlowCollector<VideoUploadVm.State> {
    override suspend fun emit(state: VideoUploadVm.State) {
        // Uploading is matched but does nothing, so the screen stays as it is until an Error or
        // Success arrives.
        when (state) {
            is VideoUploadVm.State.Error -> {
                track(
                    BiometryUploadEvent(
                        Failed(state.error.type.id, null, 0),
                        fragment.biometryType
                    )
                )
                // Navigation happens in this order: back first, then the error screen is opened.
                fragment.navigation.back()
                fragment.navigation.navigateTo(
                    BaseErrorFragment.destination(
                        prepareMediaErrorScreenData(
                            state.error.type.iconId,
                            fragment.getString(state.error.type.title),
                            // A zero subtitle, as the voice timeout's, means none.
                            state.error.type.subtitle.takeIf { id -> id != 0 }?.let(fragment::getString).orEmpty(),
                            fragment.getString(R.string.label_try_again)
                        )
                    )
                )
            }
            is VideoUploadVm.State.Success -> {
                track(BiometryUploadEvent(Processed(), fragment.biometryType))
                fragment.navigation.openNextStep()
            }
            is VideoUploadVm.State.Uploading -> {}
        }
    }
}
