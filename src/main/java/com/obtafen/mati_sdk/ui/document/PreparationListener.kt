/*
 * Click handler that sets the fragment's view model to a fresh PreparationState on every tap,
 * whatever view was clicked.
 */
package com.obtafen.mati_sdk.ui.document

import android.view.View
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.PreparationState

internal class PreparationListener(private val handler: NewDocumentStateObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.fragment.vm.value = PreparationState()
    }
}
