/*
 * Turns each view model state into UI work on the owning fragment: it sets the progress bar, sends
 * a handshake event into the page, tracks the timeout and navigates. It receives states from the
 * collection that the fragment starts in its view lifecycle scope. Because it reads the fragment's
 * binding, it is only valid while that view exists.
 */
package com.obtafen.mati_sdk.ui.web

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.WebVerificationEvent
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.net.HttpURLConnection

internal class WebVerificationStateCollector(
	private val fragment: WebVerificationFragment,
) : FlowCollector<WebVerificationVm.State> {

	override suspend fun emit(value: WebVerificationVm.State) {
		// apply makes binding, viewModel, navigation and getString resolve to the fragment's
		// members.
		fragment.apply {
		// Loading shows the progress bar until the page has shaken hands; every other state hides
		// it, except Success, which navigates without touching it.
		when (value) {
			is WebVerificationVm.State.Loading ->
                binding.progress.visibility = if (viewModel.isPageLoaded) View.INVISIBLE else View.VISIBLE
			is WebVerificationVm.State.Success ->
				navigation.openNextStep()

			is WebVerificationVm.State.HandShake -> {
                binding.progress.visibility = View.INVISIBLE
                // evaluateJavascript must run on the main thread. Launching in the view lifecycle
                // scope drops the call if the view is gone. The page receives a 'message'
                // CustomEvent whose detail type is Handshake.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    binding.webView.evaluateJavascript(
                        "javascript: window.dispatchEvent(new CustomEvent('message', { detail: {type: 'Handshake'  , payload: undefined}}));",
                        null,
                    )
                }
		    }
			is WebVerificationVm.State.ErrorTimeOut -> {
                binding.progress.visibility = View.INVISIBLE
                // The timeout is reported with the HTTP 408 client timeout code, the verification
                // type and zero as its last value.
                track(WebVerificationEvent(webVerificationType, Failed(HttpURLConnection.HTTP_CLIENT_TIMEOUT.toString(),"Web Url loading Timeout", 0)))
				// When the user comes back from this screen, the fragment's onViewCreated reloads
				// the WebView because the page never counted as loaded.
				navigation.navigateTo(
					BaseErrorFragment.destination(
						prepareMediaErrorScreenData(
							title = getString(R.string.label_check_your_internet),
							primaryCTALabel = getString(R.string.label_try_again),
						)
					)
				)
			}
            is WebVerificationVm.State.Interrupt -> {
                binding.progress.visibility = View.INVISIBLE
                // Leads to the same exit screen as a back press with no WebView history.
                navigation.navigateTo(ExitFragment.destination())
            }
			is WebVerificationVm.State.Skip -> {
                binding.progress.visibility = View.INVISIBLE
                // Moves on the same way Success does, but hides the progress bar first.
                navigation.openNextStep()
            }
			is WebVerificationVm.State.Error -> {
                binding.progress.visibility = View.INVISIBLE
                navigation.navigateTo(
					BaseErrorFragment.destination(
						prepareMediaErrorScreenData(
							title = getString(R.string.label_something_went_wrong),
							primaryCTALabel = getString(R.string.label_try_again),
						)
					)
				)
		    }
        }
		}
    }
}
