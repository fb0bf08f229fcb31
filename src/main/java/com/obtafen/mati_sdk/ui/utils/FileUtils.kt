package com.obtafen.mati_sdk.ui.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

internal object FileUtils {

    /**
     * A local path for what a picker handed back: a file URI's own path, or for any other URI a copy
     * of its content in the cache, named with the extension of its MIME type. Null when the content
     * can't be opened.
     */
    fun getPath(context: Context, uri: Uri): String? {
        // A file URI already names a local path, so nothing is copied.
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        // A null or unmapped MIME type falls back to the jpg extension.
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(context.contentResolver.getType(uri)) ?: "jpg"
        // The name never changes, so each pick overwrites the previous copy.
        val file = File(context.cacheDir, "picked_document.$extension")
        // use closes both streams, even when the copy throws.
        return context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
            file.path
        }
    }
}
