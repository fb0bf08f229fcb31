/*
 * Holds the screen state of a document skip as a StateFlow. skip() marks it InProgress, calls the
 * repository on the IO dispatcher, and then publishes either SkipSuccess or Error. dropState()
 * resets the state to Initial.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.server.verification.VerificationError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DocSkipVm(private val docHintRepository: DocHintRepository) : ViewModel() {

    /**
     * Read-only view of _state for observers, so only this class can change the state.
     */
    val state get() = _state as StateFlow<State>
    private val _state = MutableStateFlow<State>(State.Initial)

    sealed class State {
        object Initial : State()
        object InProgress : State()
        object SkipSuccess : State()
        data class Error(val error: VerificationError) : State()
    }

    fun dropState() {
        _state.value = State.Initial
    }

    fun skip(id: String, group: Int) {
        // Set before the coroutine starts, so observers see InProgress at once.
        _state.value = State.InProgress
        viewModelScope.launch(Dispatchers.IO) {
            // The mapped state is built on the Main dispatcher and assigned as the new flow value.
            _state.value = docHintRepository.skip(id, group).let {
                withContext(Dispatchers.Main) {
                    // A skipped input counts as a successful skip
                    if (it.error != null && it.error.type != MediaVerificationError.INPUT_SKIPPED) {
                        // Any other error, such as OTHER from a non-200 status, is passed on
                        // unchanged.
                        State.Error(it.error)
                    } else {
                        State.SkipSuccess
                    }
                }
            }
        }
    }
}
