/*
 * Hosts one web verification step in a WebView that loads the view model's URL, gives page scripts
 * a bridge into the view model and reports page loads to analytics. The inflated view lives as
 * long as the fragment, so the WebView and its page survive view recreation. Each onViewCreated
 * resets the view model state, registers back handling and starts collecting state. WebView setup
 * runs only on the first pass, and later passes reload the page only if it never loaded.
 */
package com.obtafen.mati_sdk.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Loaded
import com.obtafen.mati_sdk.analytics.events.WebVerificationEvent
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentWebVerificationBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class WebVerificationFragment : KYCBaseFragment(R.layout.fragment_web_verification) {

	override val screenName: String = "webVerification"

	/**
	 * destination() puts this argument in place, and a fragment created without it throws when the
	 * type is first read.
	 */
	internal val webVerificationType by lazy {
		val type = requireArguments().getString(ARG_PATH)!!
		type
	}
	/**
	 * The type is the view model's construction parameter, so the first access to viewModel also
	 * reads the argument.
	 */
	internal val viewModel: WebVerificationVm by viewModel {
		parametersOf(webVerificationType)
	}

	internal val binding by FragmentViewBindingProperty { fragment: Fragment ->
		FragmentWebVerificationBinding.bind(fragment.requireView())
	}

    // The inflated view is kept so the WebView and its loaded page survive view recreation
    private var loadedView: View? = null
    /**
     * Kept on the fragment like loadedView, so the one-time WebView setup below is not repeated on
     * the kept WebView.
     */
    private var isLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (loadedView == null) {
            loadedView =
                inflater.inflate(R.layout.fragment_web_verification, container, false)
        }
        return loadedView
    }

	@SuppressLint("SetJavaScriptEnabled")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Runs on every view creation, before a new collector is attached in setUpObserver.
		viewModel.resetState()
		setUpBackPressBehaviour()
		setUpObserver()
        if(!isLoaded) {
            isLoaded = true
            binding.webView.settings.javaScriptEnabled = true
            val callBack = viewModel.WebCallback()
            // The bridge is added before loadUrl so the first page already sees it under the
            // CLASS_NAME_FOR_WEB name.
            binding.webView.addJavascriptInterface(
                AndroidBridge(
                    callBack,
		            webVerificationType
                ), CLASS_NAME_FOR_WEB
            )
            binding.webView.loadUrl(viewModel.createWebUrl())
            // Set after loadUrl but on the same pass, so Loaded is tracked for the first page and
            // again for each reload or history step.
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    track(WebVerificationEvent(webVerificationType, Loaded()))
                }
            }
        } else if (!viewModel.isPageLoaded) {
            // Back from the timeout's error screen: the page that never answered loads again.
            binding.webView.reload()
        }
	}

	private fun setUpObserver() {
		// Collection is bound to the view lifecycle, so it stops when the view is destroyed and
		// starts again in the next onViewCreated.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.state.collect(WebVerificationStateCollector(this@WebVerificationFragment))
		}
	}

	override fun configureToolbar(toolbar: MatiToolbar) {
		toolbar.isVisible = false
	}

	private fun setUpBackPressBehaviour() {
		// Bound to viewLifecycleOwner, so the callback is removed with the view. Back moves
		// through the WebView's history first and opens the exit screen only when no history is
		// left.
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				if (binding.webView.canGoBack()) {
					binding.webView.goBack()
				} else {
					navigation.navigateTo(ExitFragment.destination())
				}
			}
		})
	}

	companion object {
		private const val CLASS_NAME_FOR_WEB = "AndroidBridge"
		private const val ARG_PATH = "ARG_PATH"

		fun destination(webVerificationType: String) = MatiDestination(
			R.id.to_web_verification,
			args = Bundle().apply {
				putString(ARG_PATH, webVerificationType)
			}
		)
	}
}
