/*
 * Builds VideoUploadVm for Koin using only caller-supplied parameters; nothing comes from the
 * scope, so videoRepo, path and biometricRuntimeRepo must all be passed on request.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.liveness.VideoUploadVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoUploadVmFactory : (Scope, ParametersHolder) -> VideoUploadVm {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoUploadVm {
        return VideoUploadVm(
            videoRepo = parameters.get(),
            path = parameters.get(),
            biometricRuntimeRepo = parameters.get(),
        )
    }
}
