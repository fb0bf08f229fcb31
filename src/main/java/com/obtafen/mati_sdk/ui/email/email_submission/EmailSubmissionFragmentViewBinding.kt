/*
 * Binds FragmentEmailSubmissionBinding to the fragment's existing root view; requireView throws
 * before the view is created or after it is destroyed.
 */
package com.obtafen.mati_sdk.ui.email.email_submission

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.obtafen.mati_sdk.databinding.FragmentEmailSubmissionBinding

internal class EmailSubmissionFragmentViewBinding : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment) = FragmentEmailSubmissionBinding.bind(fragment.requireView())
}
