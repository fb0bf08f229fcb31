package com.obtafen.mati_sdk.ui.utils

import androidx.activity.result.ActivityResultLauncher

/**
 * Lets pickImage and copyContentToCache reach the fragment's pick launcher.
 */
internal interface ImagePicker {

    val itemPickResultLauncher: ActivityResultLauncher<String>
}
