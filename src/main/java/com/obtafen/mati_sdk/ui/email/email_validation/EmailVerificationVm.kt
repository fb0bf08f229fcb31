/*
 * Drives the email check screen by running repository calls on the IO dispatcher in viewModelScope
 * and publishing each outcome as a State on a StateFlow. Each call first sets an in-progress state
 * synchronously, then replaces it once the repository answers. dropState returns to Initial so a
 * consumer can reset after handling a result.
 */
package com.obtafen.mati_sdk.ui.email.email_validation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.ui.email.EmailVerificationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Responsible for email verification.
 */
internal class EmailVerificationVm(
    private val emailVerificationRepository: EmailVerificationRepository,
) : ViewModel() {

    sealed class State {
        object Initial : State()
        object EmailVerificationInProgress : State()
        object EmailVerificationSuccess : State()
        data class EmailVerificationError(val error: VerificationError) : State()
        object CodeResendInProgress : State()
        object CodeResendSuccess : State()
        data class CodeResendError(val error: VerificationError) : State()
    }

    /**
     * Starts at Initial and is written only inside this class; consumers read it through state.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Initial)

    val state: StateFlow<State>
        get() = _state

    fun resendCode(email: String) {
        _state.value = State.EmailVerificationInProgress
        viewModelScope.launch(Dispatchers.IO) {
            // A null error from submitEmail gives CodeResendSuccess, and any other error is
            // wrapped in CodeResendError.
            _state.value = emailVerificationRepository.submitEmail(email)
                .error
                ?.let { State.CodeResendError(it) }
                ?: State.CodeResendSuccess
        }
    }

    fun verifyEmail(email: String, code: String) {
        _state.value = State.EmailVerificationInProgress
        viewModelScope.launch(Dispatchers.IO) {
            // A null error, or an INPUT_LOCKED error removed by takeIf, ends in
            // EmailVerificationSuccess; any other error becomes EmailVerificationError carrying
            // it.
            _state.value = emailVerificationRepository.verifyEmail(email, code)
                .error
                ?.takeIf { it.type != MediaVerificationError.INPUT_LOCKED }
                ?.let { State.EmailVerificationError(it) }
                ?: State.EmailVerificationSuccess
        }
    }

    fun dropState() {
        _state.value = State.Initial
    }
}
