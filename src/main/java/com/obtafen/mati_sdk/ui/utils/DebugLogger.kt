package com.obtafen.mati_sdk.ui.utils

import android.util.Log
import com.obtafen.mati_sdk.logger.Logger

object DebugLogger : Logger {
    var enabled = false

    fun log(message: String) {
        // Messages are dropped unless the host's metadata asked for debug logs.
        if (!enabled) return
        Log.d("DebugLogger", message)
    }

    override fun logError(error: String) = log(error)

    override fun logInfo(info: String) = log(info)
}
