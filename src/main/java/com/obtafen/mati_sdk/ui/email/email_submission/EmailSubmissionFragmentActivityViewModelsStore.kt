/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws while the
 * fragment is detached.
 */
package com.obtafen.mati_sdk.ui.email.email_submission

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class EmailSubmissionFragmentActivityViewModelsStore(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
