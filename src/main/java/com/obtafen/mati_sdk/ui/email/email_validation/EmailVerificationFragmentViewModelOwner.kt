/*
 * Adapts a component into a Koin ViewModelOwner on each call.
 */
package com.obtafen.mati_sdk.ui.email.email_validation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class EmailVerificationFragmentViewModelOwner(
    private val component: ComponentCallbacks,
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            component as ViewModelStoreOwner,
            component as? SavedStateRegistryOwner,
        )
    }
}
