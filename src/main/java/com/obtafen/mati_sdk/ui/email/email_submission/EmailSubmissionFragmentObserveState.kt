/*
 * Turns each state that EmailSubmissionVm emits into a fragment UI update or a navigation step,
 * for as long as the collecting coroutine runs.
 */
package com.obtafen.mati_sdk.ui.email.email_submission

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.ui.email.email_submission.EmailSubmissionVm.State

import kotlinx.coroutines.flow.collect

/**
 * Suspends while collecting and returns only when the flow completes or the calling coroutine is
 * cancelled.
 */
internal suspend fun EmailSubmissionFragment.collectState() {
    emailSubmissionVm.state.collect {
        // Success passes the submitted email to onEmailSubmitted, while SkipSuccess skips that and
        // opens the next step directly.
        when (it) {
            is State.Initial -> showInitialState()
            is State.InvalidEmail -> showError(getString(MediaVerificationError.INVALID_EMAIL.subtitle))
            is State.InProgress -> showLoadingState()
            is State.Error -> showRequestFailureState(it.error.type)
            is State.Success -> onEmailSubmitted(it.email)
            is State.SkipSuccess -> navigation.openNextStep()
        }
    }
}
