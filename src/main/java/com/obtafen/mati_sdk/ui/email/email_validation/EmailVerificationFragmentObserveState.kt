/*
 * Suspends while the verification view model's state flow emits, sending each state to the
 * matching fragment handler. It returns only when the flow completes or the calling coroutine is
 * cancelled.
 */
package com.obtafen.mati_sdk.ui.email.email_validation

import kotlinx.coroutines.flow.collect

internal suspend fun EmailVerificationFragment.collectEmailVerificationState(): Unit =
    emailVerificationVm.state.collect {
        // Each state calls exactly one UI handler; for the two error states only the error's type
        // is passed on, not the whole error.
        when (it) {
            is EmailVerificationVm.State.Initial -> showInitialState()
            is EmailVerificationVm.State.EmailVerificationInProgress -> onVerificationProgress()
            is EmailVerificationVm.State.EmailVerificationError -> onVerificationError(it.error.type)
            is EmailVerificationVm.State.EmailVerificationSuccess -> onVerificationSuccess()
            is EmailVerificationVm.State.CodeResendInProgress -> onCodeResendProgress()
            is EmailVerificationVm.State.CodeResendError -> onCodeResendError(it.error.type)
            is EmailVerificationVm.State.CodeResendSuccess -> onCodeResendSuccess()
        }
    }
