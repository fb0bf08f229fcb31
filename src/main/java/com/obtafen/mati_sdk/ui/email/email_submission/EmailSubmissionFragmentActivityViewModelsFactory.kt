/*
 * Returns the host activity's default ViewModel factory when invoked; requireActivity throws if
 * the fragment is not attached to an activity.
 */
package com.obtafen.mati_sdk.ui.email.email_submission

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class EmailSubmissionFragmentActivityViewModelsFactory(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
