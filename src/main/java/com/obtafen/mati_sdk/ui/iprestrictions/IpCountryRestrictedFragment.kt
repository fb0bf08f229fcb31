/*
 * Shows a blocking screen while the connection-data input reports a restricted-country error, in a
 * critical or non-critical variant set by a Bundle flag from destination. Critical mode shows only
 * the close button; non-critical mode shows only skip, which opens verification step 0. Close and
 * the system back button both navigate to the exit destination. While the view exists, the
 * fragment watches the inputs flow and pops back once the restriction code is gone.
 */
package com.obtafen.mati_sdk.ui.iprestrictions

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentIpCountryRestrictedBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class IpCountryRestrictedFragment : KYCBaseFragment(R.layout.fragment_ip_country_restricted) {

    override val screenName: String by lazy { "ipRestrictionError" }

    /**
     * Read lazily from the arguments, so they must be set; a missing key reads as false, which
     * means non-critical.
     */
    private val isCritical: Boolean by lazy { requireArguments().getBoolean(ARG_CRITICAL) }
    private val binding by viewBinding(FragmentIpCountryRestrictedBinding::bind)

    override fun configureToolbar(toolbar: MatiToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionClose.run {
            visibility = if (isCritical) View.VISIBLE else View.GONE
            setOnClickListener {
                navigation.navigateTo(ExitFragment.destination())
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view; while active, it
        // replaces the default back behaviour with exit navigation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigation.navigateTo(ExitFragment.destination())
            }
        })

        binding.actionSkip.run {
            visibility = if (!isCritical) View.VISIBLE else View.GONE
            setOnClickListener {
                navigation.openVerificationStep(0)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Leave this screen once the connection data input no longer reports the restriction
            verificationVm.inputsFlow.collect {
                // True only if a connection-data input exists and has this error code; a missing
                // input or error counts as cleared.
                val hasError = it.find { it.id == "connection-data" }?.error?.code == "connectionData.restricted"
                // This check runs on every emission, the first one included, so the screen can
                // close as soon as it opens.
                if (!hasError) {
                    navigation.back()
                }
            }
        }
    }

    companion object {
        const val ARG_CRITICAL = "ARG_CRITICAL"

        fun destination(isCritical: Boolean): MatiDestination {
            return MatiDestination(
                R.id.to_ip_country_restricted, Bundle().apply {
                    putBoolean(ARG_CRITICAL, isCritical)
                }
            )
        }
    }
}
