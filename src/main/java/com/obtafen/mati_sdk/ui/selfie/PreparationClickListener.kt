/*
 * Clicking the attached view sets the fragment's vm value to a new PreparationState.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.view.View

internal class PreparationClickListener(private val outer: NewSelfieFragment.StateObserver) :
    View.OnClickListener {

    override fun onClick(view: View) {
        outer.fragment.vm.value = NewSelfieFragment.PreparationState()
    }
}
