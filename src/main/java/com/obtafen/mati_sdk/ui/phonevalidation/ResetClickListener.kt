/*
 * Sends clicks to the owner's fragment, which clears and re-enables the code input.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.view.View

internal class ResetClickListener(private val owner: SmsStateObserver) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.fragment.resetPassCodeView()
    }
}
