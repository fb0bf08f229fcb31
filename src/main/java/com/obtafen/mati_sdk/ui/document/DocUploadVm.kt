/*
 * Runs a document page upload and publishes its outcome as a StateFlow. startUpload chooses the
 * custom or standard path from the page's document type. Each path sets Loading, uploads on the IO
 * dispatcher in viewModelScope, and then sets Success or Error.
 */
package com.obtafen.mati_sdk.ui.document

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.server.verification.VerificationError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DocUploadVm(
    private val docUploadRepository: DocUploadRepository
) : ViewModel() {

    sealed class State {
        object Loading : State()
        object Success : State()
        data class Error(val error: VerificationError) : State()
    }

    /**
     * Starts as Loading, so observers see Loading before the first result arrives.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)
    val state: StateFlow<State> get() = _state

    fun startUpload(docPageStep: DocPageStep<*>) {
        if (docPageStep.docPage.document is CustomDoc) {
            // The cast is unchecked and depends on the is-check on docPage.document just above.
            uploadCustomDocument(docPageStep as DocPageStep<CustomDoc>)
        } else {
            uploadDocument(docPageStep)
        }
    }

    private fun uploadDocument(docPageStep: DocPageStep<*>) {
        // Reset first so that a repeated call after Success or Error shows Loading again.
        _state.value = State.Loading
        viewModelScope.launch(Dispatchers.IO) {
            docUploadRepository
                .uploadDoc(docPageStep)
                .error
                // A locked input counts as a successful upload
                .takeIf { it?.type != MediaVerificationError.INPUT_LOCKED }
                .let { error ->
                    _state.value = error
                        ?.let { State.Error(it) }
                        ?: State.Success
                }
        }
    }

    private fun uploadCustomDocument(docPageStep: DocPageStep<CustomDoc>) {
        // Mirrors uploadDocument; only the repository call differs.
        _state.value = State.Loading
        viewModelScope.launch(Dispatchers.IO) {
            docUploadRepository
                .uploadCustomDoc(docPageStep)
                .error
                // A locked input counts as a successful upload
                .takeIf { it?.type != MediaVerificationError.INPUT_LOCKED }
                .let { error ->
                    _state.value = error
                        ?.let { State.Error(it) }
                        ?: State.Success
                }
        }
    }

}
