/*
 * Builds SmsCodeInputVM for Koin; its only dependency, phoneVerificationRepo, is resolved from the
 * scope by type, and caller parameters are not read.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmsCodeInputVmFactory : (Scope, ParametersHolder) -> SmsCodeInputVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmsCodeInputVM {
        return SmsCodeInputVM(
            phoneVerificationRepo = scope.get(),
        )
    }
}
