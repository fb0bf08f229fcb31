/*
 * Builds ESignVM for Koin with its one dependency, eSignRepo, resolved from the scope by type;
 * caller parameters are ignored.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.esign.ESignVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ESignVmFactory : (Scope, ParametersHolder) -> ESignVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ESignVM {
        return ESignVM(
            eSignRepo = scope.get(),
        )
    }
}
