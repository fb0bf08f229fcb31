/*
 * Handles the Uri returned by a content picker. It copies the file to cache, turns a PDF into an
 * image where possible, rotates and scales the image down, saves it as a JPEG, then navigates to
 * the document preview. The work runs on the IO dispatcher in the fragment's view lifecycle scope
 * and switches to Main only for navigation and toasts. Whenever the fragment reports a
 * transformation as failed, the flow ends at that point.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.PdfToImageTransformation
import com.obtafen.mati_sdk.ui.utils.copyContentToCache
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import com.obtafen.mati_sdk.ui.utils.tryConvertPdfToImage
import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.document.DocumentPreviewFragment
import android.widget.Toast
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ItemPickResultCallback<O>(
    private val fragment: DocumentHintFragment
) :
    ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        // A null Uri launches nothing.
        result?.let { uri ->
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // When copying to cache yields null, the coroutine ends without any message.
                val copyUri = fragment.copyContentToCache(uri) ?: return@launch
                val originImagePath = copyUri.path
                val context = fragment.requireContext()
                val imageTransformation =
                    context.tryConvertPdfToImage(copyUri)
                if (!fragment.showErrorIfFailure(imageTransformation)) {
                    // A converted PDF uses the path from pathToPdf, and anything else uses the
                    // copied file's own path. That path is rotated and also becomes the preview.
                    val pdfPath = if (imageTransformation is PdfToImageTransformation.Success) {
                        imageTransformation.pathToPdf
                    } else {
                        originImagePath
                    }
                    // Rotation and scaling read from pdfPath, so for a PDF the rendered image is
                    // what gets scaled down.
                    val rotatedImageTransformation = rotateAndScaleDown(pdfPath)
                    if (!fragment.showErrorIfFailure(rotatedImageTransformation)) {
                        // The rotated bitmap is written at full JPEG quality to a path built from
                        // the document id.
                        val copyPath = context.getImagePath(fragment.docPage.document.id)
                        (rotatedImageTransformation as BitmapTransformation.Success).bitmap.compress(
                            Bitmap.CompressFormat.JPEG, 100, FileOutputStream(copyPath)
                        )
                        // Navigation and toasts have to run on the main thread
                        withContext(Dispatchers.Main) {
                            val document = fragment.docPage.document
                            // Single-file custom documents accept only a copied file with a pdf
                            // extension. They keep that original copy as filePath, not the JPEG.
                            if (document is CustomDoc && document.singleFile) {
                                if (copyUri.extension == "pdf") {
                                    fragment.navigation.navigateTo(
                                        DocumentPreviewFragment.destination(
                                            DocPageStep(
                                                docPage = fragment.docPage,
                                                group = fragment.group,
                                                previewPath = pdfPath,
                                                filePath = originImagePath
                                            )
                                        )
                                    )
                                } else {
                                    // Any other extension only shows a format error, and no
                                    // navigation happens.
                                    Toast.makeText(
                                        fragment.requireContext(),
                                        fragment.getString(R.string.error_message_wrong_multi_custom_doc_file_format),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            } else {
                                // Every other document uses the JPEG written above as filePath.
                                fragment.navigation.navigateTo(
                                    DocumentPreviewFragment.destination(
                                        DocPageStep(
                                            docPage = fragment.docPage,
                                            group = fragment.group,
                                            previewPath = pdfPath,
                                            filePath = copyPath
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

    }
}
