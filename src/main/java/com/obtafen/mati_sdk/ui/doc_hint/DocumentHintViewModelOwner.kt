/*
 * Gives Koin a ViewModelOwner built from the callbacks, which must be a ViewModelStoreOwner or the
 * cast throws. Saved state is added only when they are also a SavedStateRegistryOwner.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class DocumentHintViewModelOwner(
    private val callbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner
        )
    }
}
