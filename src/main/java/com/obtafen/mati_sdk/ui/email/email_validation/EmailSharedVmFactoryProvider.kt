/*
 * Builds, on each call, the factory for the shared email view model from the fragment's host
 * activity and its arguments bundle.
 */
package com.obtafen.mati_sdk.ui.email.email_validation

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.obtafen.mati_sdk.ui.email.EmailSharedVmFactory

internal class EmailSharedVmFactoryProvider(private val fragment: EmailVerificationFragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The !! throws when verificationActivity is null, and the cast throws unless it is a
        // SavedStateRegistryOwner.
        val owner = fragment.verificationActivity!! as SavedStateRegistryOwner

        return EmailSharedVmFactory(
            owner,
            fragment.requireArguments(),
        )
    }
}
