/*
 * Wraps the process-wide default uncaught-exception handler so subclasses can report a crash
 * before the process dies. The constructor remembers the handler current at that moment and builds
 * a replacement; registerUncaughtExceptionHandler installs it and
 * unregisterUncaughtExceptionHandler puts the remembered one back. The replacement calls report,
 * waits a second, then hands the crash on to the remembered handler, or exits with status 2 if
 * there was none.
 */
package com.obtafen.mati_sdk.managers

import kotlin.system.exitProcess

abstract class CrashReporter {
    abstract fun report(thread: Thread, throwable: Throwable)

    private val oldHandler: Thread.UncaughtExceptionHandler?
    private val newHandler: Thread.UncaughtExceptionHandler

    init {
        // Captured at construction, so unregistering restores this handler even if another was
        // installed later.
        oldHandler = Thread.getDefaultUncaughtExceptionHandler()

        newHandler = object : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(thread: Thread, throwable: Throwable) {
                // Exceptions from report or the sleep are swallowed so the crash still reaches the
                // old handler or the exit below.
                try {
                    this@CrashReporter.report(thread, throwable)
                    // give the crash report time to send
                    Thread.sleep(1000)
                } catch (secondException: Exception) {
                    // just kill if the reporter throws an exception
                }
                // kill it for realz
                if (oldHandler != null) {
                    oldHandler.uncaughtException(thread, throwable)
                } else {
                    exitProcess(2)
                }
            }

        }
    }

    fun registerUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(newHandler)
    }

    fun unregisterUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(oldHandler)
    }
}
