/*
 * Builds SelfieUploadVm for Koin, mixing one caller-supplied value with scope-resolved
 * dependencies.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.selfie.SelfieUploadVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelfieUploadVmFactory : (Scope, ParametersHolder) -> SelfieUploadVm {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelfieUploadVm {
        return SelfieUploadVm(
            selfiePath = parameters.get(),
            prefetchDataHolder = scope.get(),
            selfieRepo = scope.get(),
        )
    }
}
