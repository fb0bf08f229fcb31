/*
 * Resolves the DocSkipVm through Koin's getViewModel on each invocation. It passes along the
 * optional qualifier, the owner factory and the optional parameter factory that it was given.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class DocumentHintViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> DocSkipVm {
    override fun invoke(): DocSkipVm {
        return callbacks.getViewModel(qualifier, DocSkipVm::class, owner, parameters)
    }
}
