/*
 * Wraps the component as a Koin ViewModelOwner, supplying its ViewModelStore and, when the
 * component has one, its saved-state registry.
 */
package com.obtafen.mati_sdk.ui.email.email_submission

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

internal class EmailSubmissionFragmentViewModelOwner(
    private val component: ComponentCallbacks,
) : () -> ViewModelOwner {
    /**
     * The hard cast throws if the component is not a ViewModelStoreOwner; the safe cast passes
     * null for saved state instead of throwing.
     */
    override fun invoke() = ViewModelOwner.from(
        component as ViewModelStoreOwner,
        component as? SavedStateRegistryOwner
    )
}
