/*
 * Wraps Koin's lookup of PhoneInputVM in a plain function, so a caller wanting a () -> ViewModel
 * gets the view model only when it invokes it.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.obtafen.mati_sdk.ui.phonevalidation.vm.PhoneInputVM
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner

class PhoneInputVMProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) :
    () -> ViewModel {

    override fun invoke(): ViewModel {
        // Each call asks Koin for PhoneInputVM with the stored qualifier, owner and parameters;
        // the owner lambda is only stored at construction and is handed to Koin here.
        return componentCallbacks.getViewModel(qualifier, PhoneInputVM::class, owner, parameters)
    }
}
