/*
 * Looks up EmailSubmissionVm through Koin each time it is invoked, passing along the stored
 * qualifier, owner supplier and parameters unchanged.
 */
package com.obtafen.mati_sdk.ui.email.email_submission

import android.content.ComponentCallbacks

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class EmailSubmissionFragmentViewModelLookup(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> EmailSubmissionVm {
    /**
     * The owner lambda decides which ViewModelStore holds the instance; a null qualifier or null
     * parameters uses the unqualified definition with no extra arguments.
     */
    override fun invoke() = component.getViewModel(qualifier, EmailSubmissionVm::class, owner, parameters)
}
