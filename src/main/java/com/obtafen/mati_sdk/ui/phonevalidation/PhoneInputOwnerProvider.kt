/*
 * Builds a Koin ViewModelOwner from a component's callbacks, using the component as the store
 * owner and, if possible, as the saved-state owner.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class PhoneInputOwnerProvider(
        private val componentCallbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    /**
     * The component must implement ViewModelStoreOwner or the hard cast throws; the saved-state
     * owner is optional and becomes null otherwise.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(componentCallbacks as ViewModelStoreOwner, componentCallbacks as? SavedStateRegistryOwner)
}
