/*
 * Builds an EmailSharedVmFactory from the fragment's verificationActivity and its argument bundle
 * each time it is called.
 */
package com.obtafen.mati_sdk.ui.email.email_submission

import androidx.lifecycle.ViewModelProvider

import com.obtafen.mati_sdk.ui.email.EmailSharedVmFactory

internal class EmailSubmissionFragmentEmailSharedVmProvider(private val fragment: EmailSubmissionFragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Both `!!` and requireArguments throw if the activity or the arguments are absent when
        // this runs.
        return EmailSharedVmFactory(fragment.verificationActivity!!, fragment.requireArguments())
    }
}
