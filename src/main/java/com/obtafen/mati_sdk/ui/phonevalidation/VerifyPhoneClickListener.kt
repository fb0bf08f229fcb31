/*
 * On click, starts phone verification in the view model, passing the fragment's lifecycleScope for
 * it to run in.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.view.View
import androidx.lifecycle.lifecycleScope

internal class VerifyPhoneClickListener(
    private val observer: PhoneInputStateObserver,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        observer.fragment.phoneInputVM.verifyPhone(observer.fragment.lifecycleScope)
    }
}
