/*
 * Holds shared error-screen values: the argument key for screen input, two negative error codes,
 * and analytics names for three error kinds, whose screen names all coincide while button names
 * differ.
 */
package com.obtafen.mati_sdk.ui.error

internal object ErrorScreenConstants {
    const val ERROR_FRAGMENT_INPUT_DATA_KEY = "InputBundleArgumentKey"

    const val ERROR_CODE_NO_INTERNET_CONNECTION = -2
    const val ERROR_CODE_INSUFFICIENT_DISK_SPACE = -5

    const val ANALYTICS_SCREEN_NAME_UPLOAD_ERROR = "uploadError"
    const val ANALYTICS_SCREEN_NAME_UPLOAD_ERROR_PRIMARY_BUTTON = "primaryButton"

    const val ANALYTICS_SCREEN_NAME_MEDIA_ERROR = "uploadError"
    const val ANALYTICS_SCREEN_NAME_MEDIA_ERROR_PRIMARY_BUTTON = "retryButton"

    const val ANALYTICS_SCREEN_NAME_MEDIA_PROCESS_ERROR = "uploadError"
    const val ANALYTICS_SCREEN_NAME_MEDIA_PROCESS_ERROR_PRIMARY_BUTTON = "retryButton"
}
