/*
 * Process-wide logging entry point that forwards every message to one swappable Logger, a no-op
 * DefaultLogger until setLoggerInstance replaces it.
 */
package com.obtafen.mati_sdk.logger

object LoggerFactory {
    private var loggerInstance: Logger =
        DefaultLogger()

    fun setLoggerInstance(logger: Logger) {
        loggerInstance = logger
    }

    fun logError(error: String) {
        loggerInstance.logError(error)
    }

    fun logInfo(info: String) {
        loggerInstance.logInfo(info)
    }
}
