/*
 * Supplies PhoneInputVM on demand by resolving it through Koin's getViewModel for the given
 * component, with an optional qualifier, an owner supplier such as PhoneInputOwnerProvider, and
 * optional parameters.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.content.ComponentCallbacks
import com.obtafen.mati_sdk.ui.phonevalidation.vm.PhoneInputVM
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PhoneInputViewModelProvider(
        private val componentCallbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val owner: () -> ViewModelOwner,
        private val parameters: ParametersDefinition?
) : () -> PhoneInputVM {
    /**
     * Resolution happens on every invoke, and the owner supplier picks the ViewModel store that
     * scopes the instance.
     */
    override fun invoke(): PhoneInputVM =
            componentCallbacks.getViewModel(qualifier, PhoneInputVM::class, owner, parameters)
}
