/*
 * Closed set of e-sign screen states: idle, loading, signed, success with a PDF path, a
 * verification error, or a PDF download failure.
 */
package com.obtafen.mati_sdk.ui.esign.model

import com.obtafen.mati_sdk.server.verification.VerificationError

internal sealed class State {
    object None : State()
    object Loading : State()
    object SignSuccess : State()
    data class Success(val pdfPath: String) : State()
    data class Error(val error: VerificationError) : State()
    object ErrorDownloadPdf : State()
}
