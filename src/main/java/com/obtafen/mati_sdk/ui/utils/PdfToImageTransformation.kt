/*
 * Models a PDF-to-image step's outcome: a success path, a non-PDF path, or a failure.
 */
package com.obtafen.mati_sdk.ui.utils

internal sealed class PdfToImageTransformation {
    data class Success(val pathToPdf: String) : PdfToImageTransformation()
    data class NotPdfFile(val pathToNonPdf: String) : PdfToImageTransformation()
    object PdfTransformationError : PdfToImageTransformation()
}
