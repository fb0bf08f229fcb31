/*
 * Builds VerificationVm for Koin, resolving every one of its five constructor dependencies from
 * the scope by declared type, so each must be resolvable there; caller parameters are not read.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.verification.VerificationVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VerificationVmFactory : (Scope, ParametersHolder) -> VerificationVm {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VerificationVm {
        return VerificationVm(
            analyticsRegistry = scope.get(),
            savedStateHandle = scope.get(),
            prefetchDataSaveStateHandler = scope.get(),
            prefetchDataHolder = scope.get(),
            socketManager = scope.get(),
        )
    }
}
