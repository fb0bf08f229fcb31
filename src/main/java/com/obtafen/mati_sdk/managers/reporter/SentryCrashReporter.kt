/*
 * Sends uncaught crashes to Sentry through its own Hub. Construction builds Android options, tags
 * the hub with SDK version, SDK type and merchant, then registers the options' integrations with
 * that hub. Each crash then becomes a FATAL event marked unhandled.
 */
package com.obtafen.mati_sdk.managers.reporter

import android.app.Application
import com.obtafen.mati_sdk.BuildConfig
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import io.sentry.Hub
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.SdkOptionsInitializer
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.exception.ExceptionMechanismException
import io.sentry.protocol.Mechanism

internal class SentryCrashReporter(application: Application, prefetchDataHolder: PrefetchDataHolder) : CrashReporter() {
    private val hub: Hub

    init {
        val sdkType = prefetchDataHolder.config?.sdkType
        val options =
            SentryAndroidOptions().also { SdkOptionsInitializer.init(it, application) }

        hub = Hub(options)
        hub.setTag("MatiSdkVersion", BuildConfig.VERSION_NAME)
        // An sdkType of X gives android_X, while a null config or sdkType gives plain android.
        hub.setTag("MatiSdkType", "android" + (sdkType?.let { "_$it" } ?: ""))
        hub.setTag("Merchant", prefetchDataHolder.prefetchedData.merchantId)

        options.integrations.forEach { it.register(hub, options) }
    }

    override fun report(thread: Thread, thrown: Throwable) {
        val mechanism = Mechanism().apply {
            isHandled = false
            type = "UncaughtExceptionHandler"
        }

        // Wrapping the throwable in ExceptionMechanismException carries the mechanism and the
        // crashing thread into the event.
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
