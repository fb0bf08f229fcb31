/*
 * Turns each PhoneInputVM state pushed to the phone-input screen into view changes, click handlers
 * and navigation on the PhoneInputFragment it wraps. The fragment observes the VM's state, and
 * this observer calls back into that VM, for example through verifyPhoneNumber and setCountryCode,
 * so input and results flow in a loop. Loading hides the controls, Error marks the field red,
 * PhoneInput and Resend redraw the number and country, and Skip, AttemptsExhausted and
 * PhoneVerified states leave for other screens. Each branch sets only the views it touches, so a
 * view keeps whatever an earlier state left it with.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import com.obtafen.mati_sdk.ui.phonevalidation.vm.PhoneInputVM
import com.obtafen.mati_sdk.ui.utils.toFlagEmoji

@SuppressLint("SetTextI18n")
internal class PhoneInputStateObserver(
        internal val fragment: PhoneInputFragment
) : Observer<PhoneInputVM.State?> {

    override fun onChanged(t: PhoneInputVM.State?) {
        // Inside with, names such as binding, navigation, phoneInputVM and getString resolve on
        // the fragment.
        with(fragment) {
            // A null state, or any state not listed below, reaches the empty else branch and
            // leaves the screen unchanged.
            when (t) {
                PhoneInputVM.State.None -> {
                    showSkipIfNeeded()
                }
                is PhoneInputVM.State.SkipSuccess -> {
                    navigation.openNextStep()
                }
                is PhoneInputVM.State.SkipError -> {
                    // The state is dropped before the error screen opens; the error type supplies
                    // the title and subtitle resources.
                    phoneInputVM.dropState()
                    val description = t.error.type
                    navigation.navigateTo(BaseErrorFragment.destination(
                            prepareMediaErrorScreenData(
                                    title = getString(description.title),
                                    subHeading = getString(description.subtitle),
                                    primaryCTALabel = getString(R.string.label_try_again),
                            )))
                }
                is PhoneInputVM.State.Loading -> {
                    // Every action, plus the skip link, is hidden while loading, so no second
                    // request or skip can start until another state shows them again.
                    binding.primaryProgress.visibility = View.VISIBLE
                    binding.actionPrimary.visibility = View.INVISIBLE
                    binding.actionSecondary.visibility = View.INVISIBLE
                    binding.errorTxt.visibility = View.INVISIBLE
                    binding.resendTimerTxt.visibility = View.INVISIBLE
                    binding.skipTv.visibility = View.INVISIBLE
                }
                is PhoneInputVM.State.Error -> {
                    showSkipIfNeeded()
                    binding.primaryProgress.visibility = View.INVISIBLE
                    binding.actionPrimary.visibility = View.VISIBLE
                    // The red border and red text mark the number as rejected until the field
                    // regains focus.
                    binding.phoneEditContainer.setBackgroundResource(R.drawable.bg_red_stroke_rounded_corners)

                    binding.phoneEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.matiColorRed))
                    binding.phoneCodeTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.matiColorRed))

                    // The primary button stays disabled after an error; in the branches shown,
                    // only a PhoneInput state enables it again.
                    binding.actionPrimary.isEnabled = false

                    // This replaces any earlier focus listener and only acts on gaining focus,
                    // restoring the neutral style. It stays installed after the state changes,
                    // because no other branch clears it.
                    binding.phoneEdit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            binding.phoneEditContainer.setBackgroundResource(R.drawable.bg_new_secondary_button)
                            binding.phoneEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.matiSecondaryText))
                            binding.phoneCodeTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.matiSecondaryText))
                        }
                    }
                    // t.errorMessage is passed to setText, which takes a string resource id or
                    // text.
                    binding.errorTxt.setText(t.errorMessage)
                    binding.errorTxt.visibility = View.VISIBLE
                }
                is PhoneInputVM.State.AttemptsExhausted -> {
                    // The attempts-exhausted screen receives the phone-specific reason.
                    navigation.navigateTo(AttemptsExhaustedFragment.destination(AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED))
                }
                is PhoneInputVM.State.PhoneInput -> {
                    showSkipIfNeeded()
                    binding.actionPrimary.visibility = View.VISIBLE
                    binding.actionPrimary.isEnabled = true
                    // The click handler is set again on every PhoneInput state and reads the
                    // field's text at click time, not the digits from the state.
                    binding.actionPrimary.setOnClickListener {
                        // An empty field shows the no-number error and returns without calling the
                        // VM. For example, a click on a blank field makes no verification request.
                        if (binding.phoneEdit.text!!.isEmpty()) {
                            binding.errorTxt.text = getString(R.string.no_phone_number_error)
                            binding.errorTxt.visibility = View.VISIBLE
                            return@setOnClickListener
                        } else {
                            binding.errorTxt.visibility = View.INVISIBLE
                        }
                        // The progress bar is hidden here rather than shown; the spinner only
                        // appears once the VM emits Loading.
                        binding.primaryProgress.visibility = View.INVISIBLE
                        binding.errorTxt.visibility = View.INVISIBLE
                        phoneInputVM.verifyPhoneNumber(binding.phoneEdit.text.toString())
                    }
                    binding.phoneEditContainer.setBackgroundResource(R.drawable.bg_new_secondary_button)
                    binding.phoneEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.matiSecondaryText))
                    binding.phoneCodeTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.matiSecondaryText))
                    binding.errorTxt.visibility = View.INVISIBLE
                    binding.primaryProgress.visibility = View.INVISIBLE
                    binding.errorTxt.visibility = View.INVISIBLE
                    // The trailing space separates the prefix from the digits, so a dialingCode of
                    // 1 renders "+1 ".
                    binding.phoneCodeTxt.text = "+${t.selectedCountry.dialingCode} "
                    binding.phoneEdit.setText(t.phoneDigits)
                    // setText would leave the cursor at the start, so it is moved past the last
                    // digit, where typing continues.
                    binding.phoneEdit.setSelection(t.phoneDigits.length)
                    // Shows the flag from toFlagEmoji followed by the code itself, such as the
                    // flag and then "MX".
                    binding.countryCodeTxt.text = "${t.selectedCountry.code.toFlagEmoji()} ${t.selectedCountry.code}"
                }
                is PhoneInputVM.State.Resend -> {
                    showSkipIfNeeded()
                    binding.actionPrimary.visibility = View.INVISIBLE
                    binding.errorTxt.visibility = View.INVISIBLE
                    binding.primaryProgress.visibility = View.INVISIBLE
                    binding.errorTxt.visibility = View.INVISIBLE
                    // A non-empty timeRemain means the wait is still running. The label plus the
                    // time, such as "00:30", is shown and resend is hidden. An empty value swaps
                    // in the resend button.
                    if (t.timeRemain != "") {
                        binding.actionSecondary.visibility = View.INVISIBLE
                        binding.resendTimerTxt.visibility = View.VISIBLE
                        binding.resendTimerTxt.text = "${requireContext().getString(R.string.label_sms_check_resend)} ${t.timeRemain}"
                    } else {
                        binding.actionSecondary.visibility = View.VISIBLE
                        binding.actionSecondary.setOnClickListener {
                            // If the VM holds no phone number, the resend click does nothing;
                            // otherwise it repeats verification with the stored number.
                            if (phoneInputVM.phoneNumber != null) {
                                phoneInputVM.verifyPhoneNumber(phoneInputVM.phoneNumber!!)
                            }
                        }
                        binding.resendTimerTxt.visibility = View.INVISIBLE
                    }
                    binding.phoneEditContainer.setBackgroundResource(R.drawable.bg_new_secondary_button)
                    binding.phoneEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.matiSecondaryText))
                    binding.phoneCodeTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.matiSecondaryText))
                    binding.phoneCodeTxt.text = "+${t.selectedCountry.dialingCode} "
                    binding.phoneEdit.setText(t.phoneDigits)
                    binding.phoneEdit.setSelection(t.phoneDigits.length)
                    binding.countryCodeTxt.text = "${t.selectedCountry.code.toFlagEmoji()} ${t.selectedCountry.code}"
                }
                is PhoneInputVM.State.PhoneVerified -> {
                    showSkipIfNeeded()
                    // The chosen country is stored on the VM before the SMS screen opens with the
                    // same phone and country.
                    phoneInputVM.setCountryCode(t.selectedCountry)
                    navigation.navigateTo(SmsInputFragment.destination(t.phone, t.selectedCountry))
                }
                else -> {
                }
            }
        }
    }
}
