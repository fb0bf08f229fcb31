/*
 * Builds PhoneInputVM for Koin from three dependencies, each resolved from the scope by its
 * constructor type, so all three must be registered; caller parameters go unused.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.phonevalidation.vm.PhoneInputVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PhoneInputVmFactory : (Scope, ParametersHolder) -> PhoneInputVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneInputVM {
        return PhoneInputVM(
            phoneVerificationRepo = scope.get(),
            prefetchDataHolder = scope.get(),
            phoneInputApi = scope.get(),
        )
    }
}
