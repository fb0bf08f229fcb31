/*
 * Reports crashes through its own Sentry Hub configured from the Android context. Construction
 * fills the Android options, creates the hub, tags it with the SDK version and type, and registers
 * every configured integration with it; report then sends each exception to that hub.
 */
package com.obtafen.mati_sdk.managers

import android.content.Context
import io.sentry.Hub
import io.sentry.android.core.SdkOptionsInitializer
import io.sentry.android.core.SentryAndroidOptions

class SentryCrashReporter(context: Context, sdkType: String?) : CrashReporter() {
    private val hub: Hub

    init {
        val options = SentryAndroidOptions()
        SdkOptionsInitializer.init(options, context)
        hub = Hub(options)
        hub.setTag("MatiSdkVersion", "3.8.2")
        // A null sdkType gives the tag "android"; a value such as "x" gives "android_x".
        hub.setTag("MatiSdkType", "android${sdkType?.let { "_$it" } ?: ""}")
        options.integrations.forEach {integration ->
            integration.register(hub, options)
        }
    }

    override fun report(thread: Thread, throwable: Throwable) {
        hub.captureException(throwable)
    }
}
