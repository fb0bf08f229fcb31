/*
 * Drives an email step: process checks the address locally and either reports it invalid or sends
 * it to the repository, while skip asks the repository to skip the step. Both repository paths
 * first set InProgress, run the call on the IO dispatcher, then publish Success, SkipSuccess or
 * Error on the main dispatcher through the state flow.
 */
package com.obtafen.mati_sdk.ui.email.email_submission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obtafen.mati_sdk.isValidEmail
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.ui.email.EmailVerificationRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class EmailSubmissionVm(private val emailVerificationRepository: EmailVerificationRepository) : ViewModel() {

    internal sealed class State {
        object Initial : State()
        object InvalidEmail : State()

        object InProgress : State()
        data class Success(val email: String) : State()
        object SkipSuccess : State()

        data class Error(val error: VerificationError) : State()
    }


    /**
     * Starts at Initial; only this class writes it, and callers observe the read-only state view.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Initial)
    val state: StateFlow<State>
        get() = _state

    fun process(email: String) {
        // An invalid address never reaches the repository and sets no InProgress.
        if (email.isValidEmail()) {
            submitEmail(email)
        } else {
            _state.value = State.InvalidEmail
        }
    }

    private fun submitEmail(email: String) {
        _state.value = State.InProgress
        viewModelScope.launch(Dispatchers.IO) {
            val result = emailVerificationRepository.submitEmail(email)
            // The new state is built on Main, so the flow's value is assigned from the main
            // thread.
            _state.value = withContext(Dispatchers.Main) {
                if (result.error == null) {
                    State.Success(result.data!!)
                } else {
                    State.Error(result.error)
                }
            }
        }
    }

    /**
     * Resets to Initial, the same value the flow starts with.
     */
    fun dropState() {
        _state.value = State.Initial
    }

    fun skip() {
        _state.value = State.InProgress
        viewModelScope.launch(Dispatchers.IO) {
            val result = emailVerificationRepository.skip()
            _state.value = withContext(Dispatchers.Main) {
                // Email input skipped error should be converted to success
                if (result.error == null || result.error.type == MediaVerificationError.INPUT_SKIPPED) {
                    State.SkipSuccess
                } else {
                    State.Error(result.error)
                }
            }
        }
    }
}
