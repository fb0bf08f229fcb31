/*
 * Rotates and scales down the camera capture at the given file path, writes the result as a
 * full-quality JPEG to a path built from the document id, and then, on the main thread, hands the
 * fragment a DocPageStep holding both the original and the scaled path. If the transformation
 * fails, the fragment shows its failure state instead. Only the UI calls run on Main; the file
 * work runs on the caller's dispatcher.
 */
package com.obtafen.mati_sdk.ui.document

import android.graphics.Bitmap
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/***
 * Takes picture file from camera, rotates, compress it and finally saves to storage.
 */
internal class DocumentCameraImageSaver(
    private val fragment: DocumentCameraFragment,
    private val file: File
) {

    suspend fun save() {
        // A detached fragment has no context, so the method returns without calling either
        // showPageStep or showFailure.
        val context = fragment.context ?: return
        val result = rotateAndScaleDown(file.absolutePath)
        if (result is BitmapTransformation.Success) {
            val scaledImagePath = context.getImagePath(fragment.docPage.document.id)
            result.bitmap.compress(
                Bitmap.CompressFormat.JPEG, 100, FileOutputStream(
                    scaledImagePath
                )
            )
            // Keeps the raw capture path beside the scaled image path, so later steps can use
            // either file.
            val step = DocPageStep(fragment.docPage, fragment.group, file.absolutePath, scaledImagePath)
            withContext(Dispatchers.Main) {
                fragment.showPageStep(step)
            }
        } else {
            withContext(Dispatchers.Main) {
                fragment.showFailure()
            }
        }
    }

}
