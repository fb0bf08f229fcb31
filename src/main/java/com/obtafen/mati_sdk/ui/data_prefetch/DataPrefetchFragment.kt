/*
 * Shows a progress bar or error controls while DataPrefetchVm loads flow data, then moves to the
 * start screen once loading succeeds. The view model's saved state is seeded from the hosting
 * activity's intent extras. The primary button asks it to load again, and a coroutine tied to the
 * view lifecycle maps each emitted State to view visibility. The ARG_ constants are package-wide
 * argument keys.
 */
package com.obtafen.mati_sdk.ui.data_prefetch

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentDataPrefetchBinding
import com.obtafen.mati_sdk.ui.data_prefetch.DataPrefetchVm.State
import com.obtafen.mati_sdk.ui.start.StartVerificationFragment
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.ui.verification.VerificationActivity
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.stateViewModel

internal class DataPrefetchFragment : Fragment(R.layout.fragment_data_prefetch) {
    private val binding by viewBinding(FragmentDataPrefetchBinding::bind)
    /**
     * Falls back to an empty bundle when the activity was started without extras.
     */
    private val dataPrefetchVm by stateViewModel<DataPrefetchVm>(state = { requireActivity().intent.extras ?: bundleOf() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionPrimary.setOnClickListener {
            dataPrefetchVm.loadFlowData()
        }
        observeVerificationDataState()
    }

    private fun observeVerificationDataState() {
        // launchWhenStarted suspends collection while the view is below STARTED, and the scope is
        // cancelled with the view, so binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            dataPrefetchVm.state.collect {
                when(it){

                    is State.Loading -> {
                        binding.progressBar.isVisible = true
                        // isInvisible hides the views but keeps their space in the layout, so the
                        // screen does not shift between loading and error.
                        binding.errorComponents.isInvisible = true
                    }
                    is State.VerificationFlowLoading -> {
                        binding.progressBar.isVisible = true
                        binding.errorComponents.isInvisible = true
                    }
                    is State.ErrorState -> {
                        binding.progressBar.isInvisible = true
                        binding.errorComponents.isVisible = true
                    }
                    is State.Success -> {
                        (activity as? VerificationActivity)?.navigation?.also { navigation ->
                            navigation.back()
                            // Runs only when the host is a VerificationActivity. back() is called
                            // before navigateTo, so this screen is left before the start screen
                            // opens.
                            navigation.navigateTo(StartVerificationFragment.destination())
                        }
                    }
                    // Shown as loading until the socket stage reports its own state.
                    is State.VerificationCreateSuccess -> {}
                }
            }
        }
    }
}

internal const val ARG_CLIENT_ID = "ARG_CLIENT_ID"
internal const val ARG_FLOW_ID = "ARG_FLOW_ID"
internal const val ARG_METADATA = "ARG_METADATA"
