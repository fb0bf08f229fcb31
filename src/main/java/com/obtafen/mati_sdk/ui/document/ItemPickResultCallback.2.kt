package com.obtafen.mati_sdk.ui.document

import android.graphics.Bitmap
import android.net.Uri

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope

import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.PdfToImageTransformation
import com.obtafen.mati_sdk.ui.utils.copyContentToCache
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import com.obtafen.mati_sdk.ui.utils.tryConvertPdfToImage

import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives the URI picked for a proof-of-residency page and turns it into a saved JPEG page step,
 * working off the main thread.
 */
internal class ItemPickResultCallback(
    private val fragment: ProofOfResidenceHintFragment
): ActivityResultCallback<Uri> {

    override fun onActivityResult(uri: Uri?) {
        // A null URI means the picker closed without a choice, so nothing is processed.
        if(uri == null) return

        // Tied to the view lifecycle, so the work is cancelled if the fragment's view is destroyed
        // mid-processing.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // If the content can't be copied into the cache, the pick is dropped without any
            // message.
            val cachedFile = fragment.copyContentToCache(uri) ?: return@launch
            val context = fragment.requireContext()

            val pdfToImageTransformation = context.tryConvertPdfToImage(
                cachedFile
            )

            // Stops here when the PDF conversion reports a failure, after the fragment shows the
            // error.
            if (fragment.showErrorIfFailure(pdfToImageTransformation)) return@launch

            // A converted PDF is previewed from its rendered image, anything else from the cached file
            val inputPath = when (pdfToImageTransformation) {
                is PdfToImageTransformation.Success -> pdfToImageTransformation.pathToPdf
                else -> cachedFile.path
            }

            // The preview input is rotated and scaled down before being written out as the page
            // image.
            val bitmapTransformation = inputPath.rotateAndScaleDown()
            if (fragment.showErrorIfFailure(bitmapTransformation)) return@launch

            // The cast throws unless this fragment's doc page holds a ProofOfResidency document.
            val outputFile = context.getImagePath((fragment.docPage.document as ProofOfResidency).id)

            (bitmapTransformation as BitmapTransformation.Success).bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                FileOutputStream(outputFile)
            )

            // Keeps both the original input path and the written JPEG path.
            val pageStep = DocPageStep(
                fragment.docPage,
                fragment.group,
                inputPath,
                outputFile
            )

            // savePageStep runs on the main thread but receives the IO coroutine's scope.
            withContext(Dispatchers.Main) {
                fragment.savePageStep(
                    pageStep = pageStep,
                    scope = this@launch
                )
            }
        }
    }
}
