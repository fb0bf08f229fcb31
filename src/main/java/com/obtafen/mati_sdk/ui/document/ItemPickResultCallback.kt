package com.obtafen.mati_sdk.ui.document

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.PdfToImageTransformation
import com.obtafen.mati_sdk.ui.utils.copyContentToCache
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import com.obtafen.mati_sdk.ui.utils.tryConvertPdfToImage
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives the URI picked for a document page, from the camera screen's gallery or from the
 * proof-of-residency hint, and turns it into a saved JPEG page step, working off the main thread.
 */
internal class ItemPickResultCallback private constructor(
    private val fragment: KYCBaseFragment,
    private val copyToCache: suspend (Uri) -> File?,
    private val docPage: () -> DocPage<*>,
    private val group: () -> Int,
    private val onPageStep: (DocPageStep<*>) -> Unit,
) : ActivityResultCallback<Uri?> {

    internal constructor(fragment: DocumentCameraFragment) : this(
        fragment, { fragment.copyContentToCache(it) }, { fragment.docPage }, { fragment.group },
        { fragment.navigation.navigateTo(DocumentPreviewFragment.destination(it)) },
    )

    internal constructor(fragment: ProofOfResidenceHintFragment) : this(
        fragment, { fragment.copyContentToCache(it) }, { fragment.docPage }, { fragment.group },
        { fragment.navigateToDocumentPreview(it) },
    )

    override fun onActivityResult(uri: Uri?) {
        // 1) first handle the `null` Uri value: the picker closed without a choice
        if (uri == null) return
        // Runs on IO and is tied to the view lifecycle, so the work is cancelled if the view is
        // destroyed before it finishes.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // 2) copy Uri content to the app's cache folder; without a cache copy there is
            // nothing to decode, and the pick is dropped without an error screen
            val cachedFile = copyToCache(uri) ?: return@launch
            val context = fragment.requireContext()
            // 3) try to convert PDF to bitmap, and show the error and return if that failed
            val pdfToImageTransformation = context.tryConvertPdfToImage(cachedFile)
            if (fragment.showErrorIfFailure(pdfToImageTransformation)) return@launch
            // 4) a converted PDF goes on from its rendered image, anything else from the cached
            // file; this path is kept as the original beside the resized one
            val inputPath = when (pdfToImageTransformation) {
                is PdfToImageTransformation.Success -> pdfToImageTransformation.pathToPdf
                else -> cachedFile.path
            }
            // 5) get a scaled down version of the picture, and show the error if that failed
            val bitmapTransformation = rotateAndScaleDown(inputPath)
            if (fragment.showErrorIfFailure(bitmapTransformation)) return@launch
            // 6) save the resized picture to the cache under the document's id
            val docPage = docPage()
            val outputFile = context.getImagePath(docPage.document.id)
            FileOutputStream(outputFile).use {
                (bitmapTransformation as BitmapTransformation.Success).bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            // Navigation touches fragment state and must run on the main thread.
            withContext(Dispatchers.Main) {
                onPageStep(DocPageStep(docPage, group(), inputPath, outputFile))
            }
        }
    }
}
