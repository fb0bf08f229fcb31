/*
 * Collects the fragment's DocSkipVm state flow and turns each state into a UI action: filling in
 * values, showing progress, opening the next step, or showing an error toast. observe suspends for
 * as long as collection runs, so it has to be launched from a coroutine.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import android.widget.Toast
import com.obtafen.mati_sdk.R
import kotlinx.coroutines.flow.collect

internal class DocumentHintStateObserver(val fragment: DocumentHintFragment) {
    suspend fun observe(){
        fragment.docSkipVm.state.collect { state ->
            when(state){
                is DocSkipVm.State.Initial -> {
                    fragment.setValues()
                }
                is DocSkipVm.State.InProgress -> {
                    fragment.showProgressBar()
                }
                is DocSkipVm.State.SkipSuccess -> {
                    // Navigation and toasts run inside the collector, in the caller's coroutine
                    // context, so observe should be started on the main thread.
                    fragment.navigation.openNextStep()
                }
                is DocSkipVm.State.Error -> {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.label_something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                    fragment.docSkipVm.dropState()
                }
            }
        }
    }
}
