package com.obtafen.mati_sdk.ui.esign

import androidx.core.view.isVisible
import com.obtafen.mati_sdk.ui.esign.model.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the overall progress bar while the signature is sent, and hides it once it is answered.
 */
internal class SignDocStateCollector(private val fragment: SignDocFragment) : FlowCollector<State> {
    /**
     * Other states leave the bar as it is.
     */
    override suspend fun emit(value: State) {
        when (value) {
            is State.Loading -> fragment.binding.loadingProgressBar.isVisible = true
            is State.SignSuccess, is State.Error -> fragment.binding.loadingProgressBar.isVisible = false
            else -> {}
        }
    }
}
