/*
 * Switches the owning SMS screen between a resend countdown label and the primary action button,
 * based on each time-left string received.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.obtafen.mati_sdk.R

internal class ResendTimerObserver(private val owner: SmsStateObserver) : Observer<String> {
    override fun onChanged(timeLeft: String) {
        // A value such as "0:42" shows the resend label, a space and that value; an empty string
        // brings the button back.
        if (timeLeft != "") {
            owner.fragment.binding.actionPrimary.isInvisible = true
            owner.fragment.binding.resendTimerTxt.isVisible = true
            owner.fragment.binding.resendTimerTxt.text = owner.fragment.getString(R.string.label_sms_check_resend) + " " + timeLeft
        } else {
            owner.fragment.binding.actionPrimary.isVisible = true
            owner.fragment.binding.resendTimerTxt.isInvisible = true
        }
    }
}
