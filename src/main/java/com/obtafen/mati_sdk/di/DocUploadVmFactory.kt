/*
 * Creates a DocUploadVm wired to the DocUploadRepository that the given Koin scope resolves.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.document.DocUploadRepository
import com.obtafen.mati_sdk.ui.document.DocUploadVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocUploadVmFactory : (Scope, ParametersHolder) -> DocUploadVm {
    /**
     * Passed parameters go unused, so each result depends only on what the scope provides.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DocUploadVm {
        val repo = scope.get<DocUploadRepository>()
        return DocUploadVm(repo)
    }
}
