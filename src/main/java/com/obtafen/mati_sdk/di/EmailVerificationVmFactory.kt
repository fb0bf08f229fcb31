/*
 * Builds an EmailVerificationVm from the scope's EmailVerificationRepository, the same type
 * EmailSubmissionVmFactory resolves, so both view models get whatever binding that type has.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.email.EmailVerificationRepository
import com.obtafen.mati_sdk.ui.email.email_validation.EmailVerificationVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmailVerificationVmFactory : (Scope, ParametersHolder) -> EmailVerificationVm {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailVerificationVm {
        val repo = scope.get<EmailVerificationRepository>()
        return EmailVerificationVm(repo)
    }
}
