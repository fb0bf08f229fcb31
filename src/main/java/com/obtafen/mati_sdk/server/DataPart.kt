/*
 * Wraps a file path, taking its file name and possibly-null MIME type at construction.
 */
package com.obtafen.mati_sdk.server

import com.obtafen.mati_sdk.ui.utils.Util
import java.io.File

data class DataPart(val filePath: String) {
    val fileName: String = File(filePath).name
    val type: String? = Util.getMimeType(filePath)
}
