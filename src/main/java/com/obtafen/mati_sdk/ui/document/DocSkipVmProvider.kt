/*
 * Wraps Koin's lookup arguments in a function object so the DocSkipVm can be resolved lazily: the
 * constructor only stores them, and nothing is created until invoke runs.
 */
package com.obtafen.mati_sdk.ui.document

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.obtafen.mati_sdk.ui.doc_hint.DocSkipVm
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the DocSkipVm through Koin when invoked.
@Suppress("CanBeParameter")
internal class DocSkipVmProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: ViewModelOwnerDefinition,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    /**
     * Each call hands the stored arguments to Koin's getViewModel together with the DocSkipVm
     * class.
     */
    override fun invoke(): ViewModel = componentCallbacks.getViewModel(
        qualifier, DocSkipVm::class, owner, parameters
    )
}
