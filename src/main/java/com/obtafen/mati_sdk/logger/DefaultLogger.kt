/*
 * Logger implementation whose error and info methods discard every message.
 */
package com.obtafen.mati_sdk.logger

class DefaultLogger: Logger {
    override fun logError(error: String) {}

    override fun logInfo(info: String) {}

    companion object {
        const val TAG = "DefaultLogger"
    }
}
