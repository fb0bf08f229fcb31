/*
 * Runs the phone-number entry screen, forwarding typed digits to a view model shared with the
 * hosting activity and rendering its state through a PhoneInputStateObserver that holds this
 * fragment. Tapping the country code opens the code picker, and the done or enter action moves
 * focus to a catcher view and hides the keyboard. On first display, while the state is still unset
 * or None, it seeds the country code from the initial inputs or the repository default. The
 * companion builds the navigation destination whose arguments carry the optional flag and an
 * attempts delay.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentPhoneInputBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.document.CountriesRepo
import com.obtafen.mati_sdk.ui.phonevalidation.vm.PhoneInputVM
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PhoneInputFragment : KYCBaseFragment(R.layout.fragment_phone_input) {
    override val screenName: String
        get() = "phoneInput"

    internal val binding by FragmentViewBindingProperty { fragment: Fragment ->
        FragmentPhoneInputBinding.bind(fragment.requireView())
    }
    /**
     * Read lazily from the arguments set by destination(); requireArguments throws if the fragment
     * was created without them.
     */
    private val isOptional by lazy { requireArguments().getBoolean(ARG_OPTIONAL) }

    // The view model is shared with the hosting activity
    internal val phoneInputVM by lazy { requireActivity().viewModel<PhoneInputVM>().value }

    private val countriesRepo by inject<CountriesRepo>()

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        // The observer gets this fragment so it can reach the binding and phoneInputVM, and
        // viewLifecycleOwner stops updates once the view is destroyed.
        phoneInputVM.liveState.observe(viewLifecycleOwner, PhoneInputStateObserver(this))

        binding.countryCodeTxt.setOnClickListener {
            navigation.navigateTo(SelectPhoneCodeFragment.destination())
        }

        binding.phoneEdit.setOnEditorActionListener { _, actionId, _ ->
            if (listOf(KeyEvent.KEYCODE_ENTER, EditorInfo.IME_ACTION_DONE).contains(actionId)) {
                binding.focusCatcher.requestFocus()
                requireContext().getSystemService<InputMethodManager>()
                    ?.hideSoftInputFromWindow(binding.focusCatcher.windowToken, 0)
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after the focus move.
            false
        }

        binding.phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, including text set from code, so the view model always
                // holds the field's latest text.
                phoneInputVM.setPhoneDigits(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        })

        // Seeding only on a null or None state keeps a country already chosen, for example after
        // recreation, since the view model outlives the fragment.
        if (phoneInputVM.liveState.value == null || phoneInputVM.liveState.value == PhoneInputVM.State.None) {
            // Takes the first initial input whose country code the repository resolves; if inputs
            // carry codes that don't resolve, it falls back to defaultFirstCountry, and if that is
            // null nothing is set.
            val code = verificationVm.initialInputs
                .filter { it.inputData?.countryCode != null }
                .mapNotNull {
                    countriesRepo.getCountryByCode(it.inputData?.countryCode)
                }
                .firstOrNull() ?: countriesRepo.defaultFirstCountry
            if (code != null) {
                phoneInputVM.setCountryCode(code)
            }
        }
    }

    internal fun showSkipIfNeeded() {
        // The skip action shows only when the screen was opened with optional set to true.
        binding.skipTv.isVisible = isOptional
    }


    private fun setListeners() {
        binding.skipTv.setSingleClickListener {
            phoneInputVM.skip()
        }
    }

    companion object {
        private const val ARG_OPTIONAL = "ARG_OPTIONAL"
        private const val ARG_ATTEMPTS_DELAY_MS = "ARG_ATTEMPTS_DELAY_MS"

        fun destination(
            optional: Boolean,
            attemptsDelayMs: Int,
        ) = MatiDestination(
            R.id.to_phoneInputFragment,
            Bundle().apply {
                putBoolean(ARG_OPTIONAL, optional)
                putInt(ARG_ATTEMPTS_DELAY_MS, attemptsDelayMs)
            },
        )
    }
}
