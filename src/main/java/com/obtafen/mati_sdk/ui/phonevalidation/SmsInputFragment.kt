/*
 * Runs the SMS code entry screen for a phone number and country passed in through the arguments
 * that destination builds. A completed code goes to SmsCodeInputVM.verify, and SmsStateObserver
 * reacts to that view model's state by reaching back into this fragment through its internal
 * members. The activity-scoped PhoneInputVM supplies the send count that decides whether the
 * primary action returns to the number screen or opens the attempts-exhausted screen.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.annotation.SuppressLint
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.core.view.isInvisible
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentSmsInputBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.phonevalidation.vm.PhoneInputVM
import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.PassCodeView
import com.obtafen.mati_sdk.widgets.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SmsInputFragment : KYCBaseFragment(R.layout.fragment_sms_input) {

    override val screenName = "phoneInput"
    internal val binding: FragmentSmsInputBinding by viewBinding { FragmentSmsInputBinding.bind(requireView()) }

    private val smsCodeInputVM: SmsCodeInputVM by viewModel()

    // Resolved lazily from the hosting activity's view model store
    internal val phoneInputVM: PhoneInputVM by lazy { requireActivity().viewModel<PhoneInputVM>().value }

    /**
     * A missing phone argument falls back to an empty string, but a missing country makes the
     * non-null assertion below throw, so the fragment should be created through destination.
     */
    internal val phoneDigits: String by lazy { requireArguments().getString(ARG_PHONE_DIGITS, "") }
    internal val selectedCountry: Country by lazy { requireArguments().getParcelable(ARG_COUNTRY)!! }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a fresh creation resets the attempt count; after a configuration change the saved
        // state is non-null and the view model's count is left as it is.
        if (savedInstanceState == null) smsCodeInputVM.resetAttemptsCount()

        // Tied to viewLifecycleOwner so the observer is removed when the view is destroyed and
        // added again each time the view is created.
        smsCodeInputVM.liveState.observe(viewLifecycleOwner, SmsStateObserver(this@SmsInputFragment))

        binding.passCode.setOnChangeListener(object : PassCodeView.OnChangeListener {
            override fun onCodeChange(code: String, isComplete: Boolean) {
                // Any edit hides the previous error; verification is requested only once the code
                // is complete, with the keyboard hidden first.
                binding.errorTxt.isInvisible = true

                if (isComplete) {
                    hideKeyboard(binding.passCode)

                    smsCodeInputVM.verify(
                        code,
                        phoneDigits,
                        selectedCountry
                    )
                }
            }
        })

        binding.actionPrimary.setOnClickListener {
            when {
                // Up to three sends the user may go back and retype the number; past that, as the
                // phone screen counts it, the exhausted-attempts screen is shown instead.
                phoneInputVM.phoneInputCount <= 3 -> navigation.back()
                else -> navigation.navigateTo(AttemptsExhaustedFragment.destination(AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED))
            }
        }
    }

    /**
     * Puts the code input back into an editable default state: clears the entered digits, removes
     * any click listener and restores the normal element colour.
     */
    internal fun resetPassCodeView() {
        binding.passCode.reset()
        binding.passCode.setOnClickListener(null)
        binding.passCode.isEnabled = true
        binding.passCode.isClickable = true
        binding.passCode.changeColor(R.color.matiViewElement)
    }

    /**
     * Keeps only the digits, for example dialing code 52 with "55-1234 5678" gives "+525512345678"
     * before formatting for the country code; if PhoneNumberUtils throws, that unformatted string
     * is returned.
     */
    internal fun formatPhoneDigits(selectedCountry: Country, phoneDigits: String): String =
        try {
            PhoneNumberUtils.formatNumber(
                "+" + selectedCountry.dialingCode + phoneDigits.filter { it.isDigit() },
                selectedCountry.code
            )
        } catch (e: Exception) {
            "+" + selectedCountry.dialingCode + phoneDigits.filter { it.isDigit() }
        }

    companion object {
        private const val ARG_PHONE_DIGITS = "ARG_PHONE_DIGITS"
        private const val ARG_COUNTRY = "ARG_COUNTRY"

        /**
         * Stores the number and the country under the keys that the lazy phoneDigits and
         * selectedCountry properties read back.
         */
        fun destination(phoneDigits: String, selectedCountry: Country): MatiDestination {
            val bundle = Bundle()
            bundle.putString(ARG_PHONE_DIGITS, phoneDigits)
            bundle.putParcelable(ARG_COUNTRY, selectedCountry)
            return MatiDestination(R.id.to_smsInputFragment, bundle)
        }
    }
}
