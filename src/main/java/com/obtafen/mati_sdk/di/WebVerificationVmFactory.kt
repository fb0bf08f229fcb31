package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.managers.request_manager.ApiRequestManager
import com.obtafen.mati_sdk.ui.web.WebVerificationVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebVerificationVmFactory : (Scope, ParametersHolder) -> WebVerificationVm {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebVerificationVm {
        // The step type is a caller-supplied parameter, while the base URL is read from the
        // ApiRequestManager in the scope when the view model is created.
        return WebVerificationVm(
            type = parameters.get(),
            prefetchDataHolder = scope.get(),
            webVerificationBaseUrl = scope.get<ApiRequestManager>().webVerificationBaseUrl,
        )
    }
}
