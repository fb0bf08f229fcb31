/*
 * Collects the view model's state and turns each state into a screen action. Loading does nothing.
 * HandShake hides the web content group and shows the loading view. ErrorTimeOut shows the default
 * connection error. Every other state ends the screen through a finish call.
 */
package com.obtafen.mati_sdk.ui.web

import android.view.View
import com.obtafen.mati_sdk.R
import kotlinx.coroutines.flow.collect

internal suspend fun WebVerificationFragment.observeState() {
    // collect keeps suspending until the calling coroutine is cancelled.
    viewModel.state.collect { state ->
        when (state) {
            WebVerificationVm.State.Loading -> {}
            WebVerificationVm.State.HandShake -> {
                binding.gpWebContent.visibility = View.INVISIBLE
                setLoadingViewVisibility(View.VISIBLE)
            }
            WebVerificationVm.State.Success -> { finishWithResult(match = true, data = null) }
            WebVerificationVm.State.Skip -> { finishWithSkipResult(skip = true) }
            WebVerificationVm.State.Error -> { finishWithResult(match = false, data = null) }
            WebVerificationVm.State.Interrupt -> { finishWithResult(match = false, data = null) }
            WebVerificationVm.State.ErrorTimeOut ->
                onErrorMessage(getString(R.string.error_default_connection))
        }
    }
}
