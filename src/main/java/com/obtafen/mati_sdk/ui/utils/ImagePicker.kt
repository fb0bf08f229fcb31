/*
 * Contains fragment helpers for getting an image: picking one through a launcher, taking a photo
 * with another app, and copying the chosen content into a cache file.
 */
package com.obtafen.mati_sdk.ui.utils

import androidx.activity.result.ActivityResultLauncher
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal interface ImagePicker {

    /**
     * The launcher receives the MIME type pattern to pick from.
     */
    val itemPickResultLauncher: ActivityResultLauncher<String>
}

internal inline fun <reified F> F.pickImage()
        where F : Fragment, F : ImagePicker {
    this.itemPickResultLauncher.launch("image/*")
}

internal inline fun <reified F> F.takePhotoWithOtherApp()
        where F : Fragment, F : PhotoCapture {
    // Nothing happens when the fragment has no context, for example when it is detached.
    this.context?.let {
        // The URI is stored on the fragment before launching, so it is already set when the photo
        // result comes back.
        this.latestTmpUri = it.createTempFileUri()
        this.takePhotoResultLauncher.launch(this.latestTmpUri)
    }
}

internal suspend inline fun <reified F> F.copyContentToCache(selectedUri: Uri): File?
        where F : Fragment, F : ImagePicker =
    withContext(Dispatchers.IO) {
        try {
            val context = requireContext()
            // When openInputStream returns null, the function returns null. The use block closes
            // the stream.
            context.contentResolver.openInputStream(selectedUri)?.use { inputStream ->
                val mimeType = context.contentResolver.getType(selectedUri)
                val fileExtension =
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

                // The file name starts with the current time in milliseconds, and its extension
                // comes from the content's MIME type.
                val tempFile = File(
                    "${context.cacheDir.path}/${System.currentTimeMillis()}_temp_image.$fileExtension"
                )
                // The whole content is read into memory before it is written.
                tempFile.writeBytes(inputStream.readBytes())
                tempFile
            }
        } catch (e: FileNotFoundException) {
            null
        }
    }
