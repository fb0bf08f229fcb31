/*
 * Uploads one selfie as soon as the view model is built and publishes the outcome as a state flow:
 * Loading first, then Error or Success. The init block starts the upload, and the error type in
 * the repository result picks the final state.
 */
package com.obtafen.mati_sdk.ui.selfie

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.Uploaded
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.ui.BiometryType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class SelfieUploadVm(
    selfiePath: String,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val selfieRepo: SelfieRepo
) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class Error(val error: VerificationError) : State()
        object Success : State()
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    init {
        uploadSelfie(selfiePath)
    }

    private fun uploadSelfie(path: String) {
        _state.value = State.Loading

        // Bound to viewModelScope, so the upload is cancelled when the view model is cleared, and
        // state is set on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            prefetchDataHolder.prefetchedData

            val result = selfieRepo.upload(path)
            // An INPUT_LOCKED error is treated as a successful upload
            _state.value = if (result.error != null && result.error.type != MediaVerificationError.INPUT_LOCKED) {
                State.Error(result.error)
            } else {
                // The upload event is tracked on every non-error path, including INPUT_LOCKED.
                track(BiometryUploadEvent(Uploaded(), BiometryType.SELFIE))

                State.Success
            }
        }
    }
}
