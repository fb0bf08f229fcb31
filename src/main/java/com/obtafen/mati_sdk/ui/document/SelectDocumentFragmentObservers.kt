/*
 * Turns each DocSkipVm state into a UI reaction on SelectDocumentFragment: Initial fills values,
 * InProgress shows progress, SkipSuccess opens the next step, and Error shows a long toast and
 * then drops the state. Because collect suspends, this runs until the calling coroutine is
 * cancelled or the flow ends.
 */
package com.obtafen.mati_sdk.ui.document

import android.widget.Toast
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.doc_hint.DocSkipVm
import kotlinx.coroutines.flow.collect

internal suspend fun SelectDocumentFragment.observeDocSkipState() {
    docSkipVm.state
        .collect { state ->
            when (state) {
                is DocSkipVm.State.Initial -> setValues()
                is DocSkipVm.State.InProgress -> showProgressBar()
                is DocSkipVm.State.SkipSuccess -> navigation.openNextStep()
                is DocSkipVm.State.Error -> {
                    Toast.makeText(
                        requireContext(), getString(R.string.label_something_went_wrong), Toast.LENGTH_LONG
                    ).show()
                    // Runs only after the toast is shown, so the error is reported before the view
                    // model is asked to drop it.
                    docSkipVm.dropState()
                }
            }
        }
}
