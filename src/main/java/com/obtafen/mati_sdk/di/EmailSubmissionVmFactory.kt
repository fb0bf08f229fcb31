/*
 * Supplies EmailSubmissionVm instances typed as a (Scope, ParametersHolder) function, the shape
 * Koin accepts as a definition lambda.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.email.EmailVerificationRepository
import com.obtafen.mati_sdk.ui.email.email_submission.EmailSubmissionVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmailSubmissionVmFactory : (Scope, ParametersHolder) -> EmailSubmissionVm {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailSubmissionVm {
        // Koin throws at this call if the scope cannot resolve the repository.
        val repo = scope.get<EmailVerificationRepository>()
        return EmailSubmissionVm(repo)
    }
}
