/*
 * Turns DocSkipVm states into actions on the select-country screen. The collection suspends the
 * caller for as long as the flow keeps emitting.
 */
package com.obtafen.mati_sdk.ui.document

import android.widget.Toast

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.doc_hint.DocSkipVm

import kotlinx.coroutines.flow.collect

internal suspend fun SelectCountryFragment.observeDocSkipState() {
    docSkipVm.state.collect { state ->
        when(state) {
            is DocSkipVm.State.Initial -> setValues()
            is DocSkipVm.State.InProgress -> showProgressBar()
            is DocSkipVm.State.SkipSuccess -> navigation.openNextStep()
            is DocSkipVm.State.Error -> {
                Toast.makeText(
                    requireContext(), getString(R.string.label_something_went_wrong),
                    Toast.LENGTH_LONG
                ).show()
                // Runs after the toast has been shown, so the error is cleared from the view
                // model. The view model decides which state follows.
                docSkipVm.dropState()
            }
        }
    }
}
