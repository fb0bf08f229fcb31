/*
 * Shows the screen for a detected VPN connection, offering retry plus either exit or skip
 * depending on a flag carried in the arguments. destination() packs that flag into a Bundle and
 * isCritical reads it back lazily. Tapping Try again calls the view model, and its state flow
 * drives the UI: Loading locks the controls, and Loaded restores them or navigates back.
 */
package com.obtafen.mati_sdk.ui.iprestrictions

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentVpnDetectedBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.server.verification.ErrorDetails
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class VpnDetectedFragment : KYCBaseFragment(R.layout.fragment_vpn_detected) {

    override val screenName: String by lazy { "vpnDetectedError" }

    private val binding by FragmentViewBindingProperty { fragment: Fragment ->
        FragmentVpnDetectedBinding.bind(fragment.requireView())
    }
    private val vpnDetectedVM: VpnDetectedVM by viewModel()

    /**
     * Read once on first access; requireArguments throws if the fragment was created without
     * arguments.
     */
    private val isCritical: Boolean by lazy {
        requireArguments().getBoolean(ARG_CRITICAL)
    }

    override fun configureToolbar(toolbar: MatiToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionClose.run {
            // Close and Skip are mutually exclusive, so critical mode offers only Close, which
            // exits the flow.
            isVisible = isCritical
            setOnClickListener {
                navigation.navigateTo(ExitFragment.destination())
            }
        }
        // Back press leaves the verification flow instead of returning to the previous step
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigateTo(ExitFragment.destination())
                }
            }
        )

        binding.actionSkip.run {
            isVisible = !isCritical
            setOnClickListener {
                // Skip continues at verification step index 0 instead of exiting.
                navigation.openVerificationStep(0)
            }
        }

        binding.actionTryAgain.setOnClickListener {
            vpnDetectedVM.tryAgain()
        }

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            vpnDetectedVM.stateFlow.collect { state ->
                when(state) {
                    is VpnDetectedVM.State.Loading -> {
                        // While a retry is running every action is blocked, and Try again is
                        // hidden so it cannot be pressed twice.
                        binding.actionSkip.isEnabled = false
                        binding.actionClose.isEnabled = false
                        binding.actionTryAgain.isVisible = false
                        binding.loadingProgress.isVisible = true
                    }
                    is VpnDetectedVM.State.Loaded -> {
                        // A null error or any other error type takes the else branch, which leaves
                        // the screen through navigation.back().
                        when(state.error?.type) {
                            MediaVerificationError.CONNECTION_DATA_VPM_DETECTED -> {
                                // Matching the VPN type implies state.error is non-null, so its
                                // details can be read as RestrictionErrorDetails.
                                val details = state.error.details
                                        as ErrorDetails.RestrictionErrorDetails
                                binding.actionClose.apply {
                                    isEnabled = true
                                    isVisible = isCritical
                                }
                                binding.actionSkip.apply {
                                    isEnabled = true
                                    isVisible = !isCritical
                                }
                                // Try again reappears only while retries remain: triesCount 2
                                // shows it, and 0 leaves Close or Skip as the only way on.
                                binding.actionTryAgain.isVisible = details.triesCount > 0
                                binding.loadingProgress.isVisible = false
                            }
                            else -> {
                                navigation.back()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {

        const val ARG_CRITICAL = "ARG_CRITICAL"

        /**
         * The to_vpn_detected action carries isCritical under ARG_CRITICAL for the lazy read
         * above.
         */
        fun destination(isCritical: Boolean) = MatiDestination(
                R.id.to_vpn_detected,
                Bundle().apply { putBoolean(ARG_CRITICAL, isCritical) }
        )
    }
}
