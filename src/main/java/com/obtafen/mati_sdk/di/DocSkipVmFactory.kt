/*
 * Builds a DocSkipVm around the DocHintRepository resolved from the given Koin scope.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.doc_hint.DocHintRepository
import com.obtafen.mati_sdk.ui.doc_hint.DocSkipVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocSkipVmFactory : (Scope, ParametersHolder) -> DocSkipVm {
    /**
     * Any passed parameters are ignored, and Koin throws here if no DocHintRepository is bound.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DocSkipVm {
        val repo = scope.get<DocHintRepository>()
        return DocSkipVm(repo)
    }
}
