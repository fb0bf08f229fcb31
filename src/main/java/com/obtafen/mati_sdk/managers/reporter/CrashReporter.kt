/*
 * Turns uncaught exceptions into crash reports: an installed default handler logs the throwable,
 * calls the subclass's report, pauses one second, then passes control to the previous handler or
 * exits with status 2.
 */
package com.obtafen.mati_sdk.managers.reporter

import com.obtafen.mati_sdk.logger.LoggerFactory
import kotlin.system.exitProcess

internal abstract class CrashReporter {
    /**
     * This is read when the instance is constructed, so both chaining and unregistering use
     * whichever handler existed at that time.
     */
    private val oldHandler = Thread.getDefaultUncaughtExceptionHandler()

    abstract fun report(thread: Thread, throwable: Throwable)

    private val newHandler = Thread.UncaughtExceptionHandler { thread: Thread, t: Throwable ->
        try {
            // Exceptions from logging or reporting are swallowed, so the earlier handler still
            // runs.
            try {
                // log and report the crash, then wait some time so the logs can be handled
                LoggerFactory.logError(t.localizedMessage ?: "$t")

                this.report(thread, t)
                Thread.sleep(1000)
            } catch (ignore: Exception) {
            }

            if(oldHandler != null) {
                oldHandler.uncaughtException(thread, t)
            } else {
                exitProcess(2)
            }
        } catch (e: Throwable) {
            throw e
        }
    }

    fun registerUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(newHandler)
    }

    fun unregisterUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(oldHandler)
    }
}
