/*
 * Builds the Koin ViewModelOwner for a component, adding its saved-state registry only when the
 * component is also a SavedStateRegistryOwner.
 */
package com.obtafen.mati_sdk.ui.document

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

class SelectCountryOwnerFactory(
    private val componentCallbacks: ComponentCallbacks
) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        // Throws ClassCastException when the callbacks are not a ViewModelStoreOwner; otherwise it
        // smart-casts componentCallbacks for the call below.
        componentCallbacks as ViewModelStoreOwner
        return ViewModelOwner.from(componentCallbacks, componentCallbacks as? SavedStateRegistryOwner)
    }
}
