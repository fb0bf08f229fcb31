/*
 * Contract for error and info logging, implemented by DefaultLogger and used by LoggerFactory.
 */
package com.obtafen.mati_sdk.logger

interface Logger {

    fun logError(error: String)

    fun logInfo(info: String)
}
