/*
 * Turns a captured selfie file into a rotated, scaled-down JPEG at a new "selfie" image path, then
 * reports the result to the fragment. If the fragment has no context, nothing is written and
 * neither callback fires.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.graphics.Bitmap
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SelfieCameraFragment.saveSelfieImage(file: File) {
    context?.let { context ->
        val colorMatrix = (when (val result = rotateAndScaleDown(file.absolutePath)) {
            is BitmapTransformation.Success -> result
            else -> {
                // Both callbacks run on Dispatchers.Main whatever dispatcher the caller is on. A
                // failed transform returns here, before any file is written.
                withContext(Dispatchers.Main) {
                    onSelfieFailed()
                }
                return
            }
        }).bitmap

        val savedFile = context.getImagePath("selfie").also {
            // Quality 100 is the highest JPEG setting, so compression drops as little detail as
            // the format allows.
            colorMatrix.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                FileOutputStream(it)
            )
        }

        withContext(Dispatchers.Main) {
            onSelfieSaved(savedFile)
        }
    }
}
