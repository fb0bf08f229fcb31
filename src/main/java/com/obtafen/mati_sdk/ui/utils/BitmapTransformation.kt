/*
 * Holds the outcome of producing a bitmap: either the bitmap itself, or one of two failures.
 */
package com.obtafen.mati_sdk.ui.utils

import android.graphics.Bitmap

internal sealed class BitmapTransformation {

    data class Success(val bitmap: Bitmap) : BitmapTransformation()

    object SmallImageError : BitmapTransformation()

    object BitmapDecodingError : BitmapTransformation()
}
