/*
 * Debounces clicks so that onSingleClick runs only after freezePeriod milliseconds have passed
 * since the last accepted click.
 */
package com.obtafen.mati_sdk.ui.utils

import android.os.SystemClock
import android.view.View

internal abstract class SingleClickListener(private val freezePeriod: Int = 1000) :
    View.OnClickListener {
    private var mLastClickTime: Long = 0

    override fun onClick(view: View) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < freezePeriod) return
        // Only accepted clicks reset the timer, so repeated dropped clicks do not extend the
        // freeze.
        mLastClickTime = SystemClock.elapsedRealtime()
        onSingleClick(view)
    }

    abstract fun onSingleClick(view: View)
}
