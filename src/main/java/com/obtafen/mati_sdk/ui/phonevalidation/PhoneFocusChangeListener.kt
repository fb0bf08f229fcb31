/*
 * When the phone field gains focus, copies its current text into the shared view model as the
 * phone digits and asks the input method to show the soft keyboard for that field.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.getSystemService

internal class PhoneFocusChangeListener(
    private val observer: PhoneInputStateObserver,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            observer.fragment.phoneInputVM.setPhoneDigits((v as TextView).text.toString())
            observer.fragment.requireContext().getSystemService<InputMethodManager>()
                ?.showSoftInput(v, 0)
        }
    }
}
