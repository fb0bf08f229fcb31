package com.obtafen.mati_sdk.ui.document

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.models.clean.DocPageStep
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

internal class ItemPickResultCallback internal constructor(private val fragment: DocumentCameraFragment) : ActivityResultCallback<Uri> {

    override fun onActivityResult(uri: Uri?) {
        // 1) first handle the `null` Uri value
        if (uri != null) {
            // Runs on IO and is tied to the view lifecycle, so the work is cancelled if the view
            // is destroyed before it finishes.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // 2) copy Uri content to the app's cache folder
                val pdfFile = copyContentToCache(fragment, uri)
                // 3) return from lifecycle scope as pdfFile is `null` then
                if (pdfFile == null) {
                    // Without a cache copy there is nothing to decode; the pick is dropped without
                    // an error screen.
                    return@launch
                }
                // 4) try to convert PDF to bitmap
                val pdfBitmap = fragment.requireContext().tryConvertPdfToImage(pdfFile)
                // 5) show error and return if the PDF conversion failed
                if (fragment.showErrorIfFailure(pdfBitmap)) {
                    return@launch
                }
                // 6) use the converted image path, or the copied file path otherwise
                val pathToPdf = if (pdfBitmap is PdfToImageTransformation.Success) {
                    pdfBitmap.pathToPdf
                } else {
                    pdfFile.path
                }

                // 7) get scaled down version of selected picture path
                val originalImagePath = pathToPdf
                // The path before scaling is kept as the original image and passed on alongside
                // the resized one.
                val rotationResult = rotateAndScaleDown(originalImagePath)
                // 8) show error and return if we caught error during scaling down bitmap from URI
                if (fragment.showErrorIfFailure(rotationResult)) {
                    return@launch
                }
                // 9) save resized picture to cache and pass it to the `DocumentPreviewFragment`
                val resizedImagePath = fragment.requireContext().getImagePath(fragment.docPage.document.id)
                (rotationResult as BitmapTransformation.Success).bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    FileOutputStream(resizedImagePath)
                )
                // Navigation touches fragment state and must run on the main thread.
                withContext(Dispatchers.Main) {
                    fragment.navigation.navigateTo(
                        DocumentPreviewFragment.destination(
                            step = DocPageStep(
                                docPage = fragment.docPage,
                                group = fragment.group,
                                originalImagePath = originalImagePath,
                                resizedImagePath = resizedImagePath
                            )
                        )
                    )
                }
            }
        }
    }
}
