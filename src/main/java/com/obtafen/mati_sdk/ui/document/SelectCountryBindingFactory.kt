/*
 * Binds FragmentSelectCountryBinding to a fragment's existing root view. requireView throws when
 * the fragment has no view yet or no longer has one.
 */
package com.obtafen.mati_sdk.ui.document

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.obtafen.mati_sdk.databinding.FragmentSelectCountryBinding

class SelectCountryBindingFactory: (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding = FragmentSelectCountryBinding.bind(
        fragment.requireView()
    )
}
