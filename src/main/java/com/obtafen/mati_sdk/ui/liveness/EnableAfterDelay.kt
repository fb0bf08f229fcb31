package com.obtafen.mati_sdk.ui.liveness

import android.widget.ImageView
import kotlinx.coroutines.delay

/**
 * Will wait one second before enabling passed [ImageView]
 */
private suspend fun enableAfterDelay(imageView: ImageView) {
    // The view stays disabled for 1000 ms. The caller's coroutine is suspended, not blocked.
    delay(1000)
    imageView.isEnabled = true
}
