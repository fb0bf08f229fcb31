/*
 * Binds the fragment's existing root view to the email verification layout binding; requireView
 * throws when the fragment has no view.
 */
package com.obtafen.mati_sdk.ui.email.email_validation

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.obtafen.mati_sdk.databinding.FragmentEmailVerificationBinding

internal class EmailVerificationFragmentViewBinding : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        val view = fragment.requireView()
        return FragmentEmailVerificationBinding.bind(view)
    }
}
