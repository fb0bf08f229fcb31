package com.obtafen.mati_sdk.managers.reporter

import android.app.Application
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.sentry.io.sentry.Hub
import com.obtafen.mati_sdk.sentry.io.sentry.SentryEvent
import com.obtafen.mati_sdk.sentry.io.sentry.SentryLevel
import com.obtafen.mati_sdk.sentry.io.sentry.android.core.AndroidOptionsInitializer
import com.obtafen.mati_sdk.sentry.io.sentry.android.core.SentryAndroidOptions
import com.obtafen.mati_sdk.sentry.io.sentry.exception.ExceptionMechanismException
import com.obtafen.mati_sdk.sentry.io.sentry.protocol.Mechanism

internal class SentryCrashReporter(application: Application, prefetchDataHolder: PrefetchDataHolder) : CrashReporter() {
    private val hub: Hub

    init {
        val sdkType = prefetchDataHolder.config?.sdkType
        val options =
            SentryAndroidOptions().also { AndroidOptionsInitializer.init(it, application) }

        hub = Hub(options)
        hub.setTag("MatiSdkVersion", "3.14.0")
        // A null sdkType gives "android"; an sdkType of "x" gives "android_x".
        hub.setTag("MatiSdkType", "android" + (sdkType?.let { "_$it" } ?: ""))
        hub.setTag("Merchant", prefetchDataHolder.prefetchedData.merchantId)

        // Integrations are registered after the tags are set, so the events they send carry those
        // tags.
        options.integrations.forEach { it.register(hub, options) }
    }

    override fun report(thread: Thread, thrown: Throwable) {
        val mechanism = Mechanism().apply {
            // Marked unhandled and FATAL because the uncaught-exception handler calls this method.
            isHandled = false
            type = "UncaughtExceptionHandler"
        }

        val sentryEvent = SentryEvent(
            ExceptionMechanismException(
                mechanism,
                thrown,
                thread
            )
        ).apply {
            level = SentryLevel.FATAL
        }

        hub.captureEvent(sentryEvent)
    }
}
