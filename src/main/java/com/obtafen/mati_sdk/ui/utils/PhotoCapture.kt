/*
 * Exposes a launcher that takes a Uri input, plus a mutable latestTmpUri property.
 */
package com.obtafen.mati_sdk.ui.utils

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

internal interface PhotoCapture {
    val takePhotoResultLauncher: ActivityResultLauncher<Uri>

    var latestTmpUri: Uri?
}
