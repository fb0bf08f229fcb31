/*
 * Function object that gets DocSkipVm through Koin's getViewModel, scoped by the supplied
 * ViewModelOwner, optional qualifier and parameters. The owner is passed as a lambda, so it is
 * resolved when getViewModel asks for it rather than when this object is built.
 */
package com.obtafen.mati_sdk.ui.document

import android.content.ComponentCallbacks

import androidx.lifecycle.ViewModel

import com.obtafen.mati_sdk.ui.doc_hint.DocSkipVm

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SelectCountryDocSkipVmProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return componentCallbacks.getViewModel(
            qualifier = qualifier,
            clazz = DocSkipVm::class,
            owner = owner,
            parameters = parameters
        )
    }
}
