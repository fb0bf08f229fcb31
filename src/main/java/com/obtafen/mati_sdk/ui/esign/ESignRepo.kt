/*
 * Downloads each document to sign into an esign folder under the app cache directory, creates a
 * signing timestamp for each document, and sends the final signature. downloadDoc writes the
 * fetched bytes to a new PDF file and returns its path, or null on any response other than
 * Success. next pairs a document id with the current UTC time. accept sends the signer name and
 * the collected id-to-timestamp map through processVerification. clearPdfDir deletes the folder
 * and every downloaded PDF in it.
 */
package com.obtafen.mati_sdk.ui.esign

import android.app.Application
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.api.ESignApi
import com.obtafen.mati_sdk.server.api.MediaDownloadApi
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.ui.esign.model.DocToSign
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class ESignRepo constructor(
    application: Application,
    private val eSignApi: ESignApi,
    private val requestKit: RequestKit,
    private val mediaDownloadApi: MediaDownloadApi,
    private val prefetchDataHolder: PrefetchDataHolder,
) {

    private val pdfDirectory = File(application.run { "${application.cacheDir}/esign" })

    suspend fun downloadDoc(docToSign: DocToSign): String? {
        // the media path is what follows the "location=" parameter of the document url
        val url = docToSign.url.substringAfter("location=")
        return when (val response = mediaDownloadApi.downloadMedia(url)) {
            is ApiResponse.Success -> (response.data).run {
                // The folder must exist before createTempFile, which fails otherwise, and
                // clearPdfDir may have removed it.
                pdfDirectory.mkdirs()
                // createTempFile adds random characters to the id, so downloading the same
                // document twice makes two files instead of overwriting one; an id shorter than
                // three characters makes it throw.
                File.createTempFile(docToSign.id, ".pdf", pdfDirectory).apply { writeBytes(this@run) }.path
            }
            else -> null
        }
    }

    suspend fun accept(name: String, signedDocs: Map<String, String>): StepVerificationResult<String> {
        // The verification id is read when accept is called, not later inside the request block.
        val verificationId = prefetchDataHolder.prefetchedData.verificationId
        return requestKit.netManager.processVerification(
            15000L,
            VerificationType.E_SIGN,
            ESignMapper()
        ) {
            eSignApi.accept(
                verificationId,
                name,
                signedDocs,
            )
        }
    }

    fun next(docToSign: DocToSign): Pair<String, String> {
        // The 'Z' is literal text, so the GMT time zone below is what makes the suffix correct; a
        // new formatter per call avoids sharing SimpleDateFormat across threads.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        return Pair(docToSign.id, formatter.format(Date()))
    }

    fun clearPdfDir() {
        pdfDirectory.run {
            mkdirs()
            // Removes the folder with all its PDFs; the next downloadDoc creates it again.
            deleteRecursively()
        }
    }

}
