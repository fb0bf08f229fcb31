/*
 * Shows a searchable list of dialing codes and saves the user's pick in the phone verification
 * repository. On view creation it finds the preselected country from the verification's initial
 * inputs and orders the country list with that code and the allowed regions. It then gives the
 * list to the adapter, which also handles search text. When the adapter reports a choice, the
 * screen stores the code and navigates back.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentSelectDialingCodeBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.document.CountriesRepo
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class SelectPhoneCodeFragment : KYCBaseFragment(R.layout.fragment_select_dialing_code) {

    private val binding by viewBinding(FragmentSelectDialingCodeBinding::bind)

    private val phoneVerificationRepo: PhoneVerificationRepo by inject()
    private val countriesRepo: CountriesRepo by inject()

    override val screenName = "selectDialingCode"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Compute the selected country code based on the input

        val selectedCountryFromInput = countriesRepo.getCountryFromInput(verificationVm.initialInputs)

        // Compute countries list

        val selected = selectedCountryFromInput?.code
        // A null ipValidation means no allowed regions are passed, so the order depends only on
        // the selected code.
        val allowedRegionCodes = verificationFlow.ipValidation?.allowedRegions ?: emptyList()
        // When no country matched the input, the first entry of this list becomes the
        // preselection, so it must not be empty then, as first() throws on an empty list.
        val countries = countriesRepo.reorderWithAllowedRegions(selectedCountryCode = selected, allowedRegions = allowedRegionCodes)

        // Compute selected country, falling back to the first one in the list

        val selectedToShow = selected ?: countries.first().code

        // Set up recycler view

        val adapter = SelectPhoneCodeAdapter(viewLifecycleOwner, countries, selectedToShow)
        binding.recyclerView.adapter = adapter

        // Each emitted code is stored before leaving the screen; observing with viewLifecycleOwner
        // stops delivery once the view is destroyed.
        adapter.selectedPhoneCode.observe(viewLifecycleOwner) {
            phoneVerificationRepo.setCountryCode(it)
            navigation.back()
        }

        // Focus search bar on open and open keyboard

        binding.search.requestFocus()
        // The keyboard is shown after 50 ms in the view's lifecycle scope, so the call is
        // cancelled if the view goes away first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(50)
            ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
                ?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }

        binding.search.setOnQueryTextListener(adapter)
    }

    companion object {
        /**
         * The bundle is empty because the screen reads its state from injected repositories and
         * the verification view model.
         */
        fun destination(): MatiDestination = MatiDestination(R.id.to_selectPhoneCode, Bundle())
    }

}
