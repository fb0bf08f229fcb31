/*
 * Holds shared string constants: the preference file name and keys, MIME type strings for images
 * and PDFs, and a temp file name and extension.
 */
package com.obtafen.mati_sdk

object Constants {

    /*---Preference Constants---*/
    const val MATI_PREFS_NAME = "mati"

    const val PREFS_LANGUAGE = "language"
    const val DEVICE_UUID_KEY = "UUID_KEY"

    const val ANALYTICS_DIALOG_KEY = "showAnalyticsDialogs"

    /*---Files and formats constants---*/
    const val MIME_TYPE_IMAGE = "image/*"
    const val MIME_TYPE_PDF = "application/pdf"

    const val TEMP_FILE_NAME = "temp"
    const val EXTENSION_JPG = ".jpg"
}
