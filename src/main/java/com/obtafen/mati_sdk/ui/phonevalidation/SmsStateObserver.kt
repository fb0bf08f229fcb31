/*
 * Turns each SmsCodeInputVM state into the look of the SMS code screen by toggling the code field,
 * progress bar, error text, resend timer and primary action on the SmsInputFragment binding. On
 * success or exhausted attempts it leaves the screen through the fragment's navigation instead.
 * After whatever branch runs, it rewrites the subtitle with the formatted phone number and
 * attaches a ResendTimerObserver, built from this observer, to the phone view model's liveCounter.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM.State
import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM.State.AttemptsExhausted
import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM.State.Error
import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM.State.Loading
import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM.State.None
import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM.State.SmsVerified
import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM.State.TryAnotherPhoneNumber
import com.obtafen.mati_sdk.ui.utils.findView

internal class SmsStateObserver(internal val fragment: SmsInputFragment) : Observer<State?> {

    override fun onChanged(state: State?) {

        // A null or None state clears the screen: the spinner hides and the fragment resets the
        // code field.
        if (state == null || state is None) {
            fragment.binding.progressBar.visibility = View.INVISIBLE
            fragment.resetPassCodeView()
        } else if (state == Loading) {
            // While loading, the code field is disabled, not clickable and recoloured with the
            // neutral element colour, and the spinner shows.
            fragment.binding.passCode.isEnabled = false
            fragment.binding.passCode.apply {
                isEnabled = false
                isClickable = false
                changeColor(R.color.matiViewElement)
            }
            fragment.binding.progressBar.visibility = View.VISIBLE
        } else if (state is Error) {
            fragment.binding.progressBar.visibility = View.INVISIBLE
            // An error turns the field red but leaves it enabled and clickable, so a tap can start
            // a retry.
            fragment.binding.passCode.apply {
                changeColor(R.color.matiColorRed)
                isEnabled = true
                isClickable = true
            }

            // In the error state, tapping the code field hands the retry to ResetClickListener.
            fragment.binding.passCode.setOnClickListener(ResetClickListener(this))
            fragment.binding.errorTxt.visibility = View.VISIBLE
            // A non-empty wait time hides the primary action and shows the timer text as the
            // resend label, a space, then the wait, so a wait of 42 reads as "<label> 42". With no
            // wait, the primary action comes back and the timer hides.
            if (state.timeBeforeNextTry != "") {
                fragment.binding.actionPrimary.visibility = View.INVISIBLE
                fragment.binding.resendTimerTxt.visibility = View.VISIBLE
                fragment.binding.resendTimerTxt.text =
                    "${fragment.getString(R.string.label_sms_check_resend)} ${state.timeBeforeNextTry}"
            } else {
                fragment.binding.actionPrimary.visibility = View.VISIBLE
                fragment.binding.resendTimerTxt.visibility = View.INVISIBLE
            }
            fragment.binding.errorTxt.visibility = View.VISIBLE
            // The message is the string resource whose id the error state carries.
            fragment.binding.errorTxt.text = fragment.getString(state.errorId)
        } else if (state is SmsVerified) {
            // Success only asks navigation for the next step; the subtitle and counter code after
            // the branches still runs.
            fragment.navigation.openNextStep()
        } else if (state is TryAnotherPhoneNumber) {
            // Unlike Error, the red field is locked here, the primary action is visible and a
            // fixed exhausted-attempts message is shown.
            fragment.binding.progressBar.visibility = View.INVISIBLE
            fragment.binding.passCode.apply {
                changeColor(R.color.matiColorRed)
                isEnabled = false
                isClickable = false
            }
            fragment.binding.actionPrimary.visibility = View.VISIBLE
            fragment.binding.resendTimerTxt.visibility = View.INVISIBLE
            fragment.binding.errorTxt.visibility = View.VISIBLE
            fragment.binding.errorTxt.setText(
                R.string.error_attempts_to_enter_code_have_been_exhausted
            )
        } else if (state is AttemptsExhausted) {
            // AttemptsExhausted moves to the attempts-exhausted destination with the phone
            // verification error kind.
            fragment.navigation.navigateTo(
                AttemptsExhaustedFragment.destination(AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED)
            )
        }

        // For every state, the subtitle becomes the sent label followed by the phone digits
        // formatted for the selected country.
        fragment.findView<TextView>(R.id.subtitleTxt).text =
            "${fragment.getString(R.string.label_sms_check_sent)} ${
                fragment.formatPhoneDigits(
                    fragment.selectedCountry,
                    fragment.phoneDigits
                )
            }"

        // The timer observer is bound to the fragment's view lifecycle, so LiveData drops it when
        // that view is destroyed.
        fragment.phoneInputVM.liveCounter.observe(fragment.viewLifecycleOwner, ResendTimerObserver(this))
    }
}
