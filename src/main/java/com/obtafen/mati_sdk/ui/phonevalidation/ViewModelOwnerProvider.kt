/*
 * Builds Koin's ViewModelOwner from a component each time it is invoked, for use as a lazy owner
 * function.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider(private val componentCallbacks: ComponentCallbacks) :
    () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        // The hard cast throws ClassCastException if the component owns no ViewModelStore; the
        // safe cast passes null when it has no saved state registry.
        return ViewModelOwner.from(
            componentCallbacks as ViewModelStoreOwner,
            componentCallbacks as? SavedStateRegistryOwner
        )
    }
}
