package com.obtafen.mati_sdk.ui.utils

import android.util.Log

object DebugLogger {
    private var enabled = false

    fun log(message: String) {
        // Nothing here sets enabled, so every message is dropped.
        if (!enabled) return
        Log.d("DebugLogger", message)
    }
}
