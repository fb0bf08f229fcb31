/*
 * Runs the signing flow across the documents of one verification step, keyed by page index.
 * setVerificationStep must be called first, because every method and stepCount read the lateinit
 * step. startDownload fetches a page's PDF in the background and reports Loading, then
 * Success(path) or ErrorDownloadPdf, on screenStateFlow. next stamps the current page and advances
 * navigationFlow. accept stamps the last page, then submits every collected stamp and reports
 * Loading, then SignSuccess or Error, on verificationStateFlow. onCleared deletes the cached PDFs.
 */
package com.obtafen.mati_sdk.ui.esign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.ui.ESignVerificationStep
import com.obtafen.mati_sdk.ui.esign.model.State
import com.obtafen.mati_sdk.ui.esign.model.State.Error
import com.obtafen.mati_sdk.ui.esign.model.State.ErrorDownloadPdf
import com.obtafen.mati_sdk.ui.esign.model.State.Loading
import com.obtafen.mati_sdk.ui.esign.model.State.None
import com.obtafen.mati_sdk.ui.esign.model.State.SignSuccess
import com.obtafen.mati_sdk.ui.esign.model.State.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ESignVM(private val eSignRepo: ESignRepo) : ViewModel() {

    private lateinit var verificationStep: ESignVerificationStep

    /**
     * Keyed by document id, so stamping the same document again replaces its earlier timestamp.
     */
    private val signedDocs = mutableMapOf<String, String>()
    /**
     * Paths are added in the order downloads finish, so getDocumentPathByIndex matches a page only
     * when each page is downloaded once, in order.
     */
    private val docPathList = mutableListOf<String>()

    val screenStateFlow = MutableStateFlow<State>(None)
    val verificationStateFlow = MutableStateFlow<State>(None)
    val navigationFlow = MutableStateFlow(0)
    /**
     * Computed on first read and never updated, so it needs the step already set.
     */
    val stepCount by lazy { verificationStep.docsToSign.size }

    fun setVerificationStep(eSignVerificationStep: ESignVerificationStep) {
        verificationStep = eSignVerificationStep
    }

    fun startDownload(docIndex: Int) {
        // An index out of range throws here on the caller's thread, before any coroutine starts.
        val docToSign = verificationStep.docsToSign[docIndex]
        viewModelScope.launch(Dispatchers.IO) {
            screenStateFlow.value = Loading
            eSignRepo.downloadDoc(docToSign).let { path ->
                when (path) {
                    null -> {
                        screenStateFlow.value = ErrorDownloadPdf
                    }
                    else -> {
                        docPathList.add(path)
                        screenStateFlow.value = Success(path)
                    }
                }
            }
        }
    }

    fun isLastPage(docIndex: Int) = verificationStep.docsToSign.lastIndex == docIndex

    fun accept(name: String, docIndex: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The current page is stamped before submitting, so the final document is in
            // signedDocs.
            eSignRepo.next(verificationStep.docsToSign[docIndex]).also {
                signedDocs[it.first] = it.second
            }
            verificationStateFlow.value = Loading
            // A null error counts as success; any error is wrapped in Error.
            verificationStateFlow.value = when (val error = eSignRepo.accept(name, signedDocs).error) {
                null -> SignSuccess
                else -> Error(error)
            }
        }
    }

    fun next(docIndex: Int) {
        // Clears the previous page's Success so the next page does not show the old PDF.
        screenStateFlow.value = None
        eSignRepo.next(verificationStep.docsToSign[docIndex]).also {
            signedDocs[it.first] = it.second
        }.also {
            // For example, leaving page 0 emits 1.
            navigationFlow.value = docIndex + 1
        }
    }

    /**
     * Returns null when no download has finished for that index yet.
     */
    fun getDocumentPathByIndex(docIndex: Int) = docPathList.getOrNull(docIndex)

    override fun onCleared() {
        eSignRepo.clearPdfDir()
        super.onCleared()
    }

}
