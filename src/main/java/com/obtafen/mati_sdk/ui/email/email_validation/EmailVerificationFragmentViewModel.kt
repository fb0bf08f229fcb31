/*
 * Resolves the email verification view model from Koin when invoked, passing through the
 * qualifier, a lazily supplied owner and the optional parameters.
 */
package com.obtafen.mati_sdk.ui.email.email_validation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class EmailVerificationFragmentViewModel(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner and parameters lambdas are handed over unevaluated, so Koin calls them during
        // resolution and the owner decides which store keeps the instance.
        return component.getViewModel(
            qualifier,
            EmailVerificationVm::class,
            owner,
            parameters,
        )
    }
}
