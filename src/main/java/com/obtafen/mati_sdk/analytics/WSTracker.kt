/*
 * Wraps each event together with session context and serializes it to JSON with a UTC timestamp.
 * It then sends the JSON as a trackActivity message through SocketManager. Koin injects
 * Application and SocketManager lazily on first use. Screen size and carrier name are computed
 * once and reused for later events.
 */
package com.obtafen.mati_sdk.analytics

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import android.util.Size
import com.obtafen.mati_sdk.analytics.events.AnalyticEvent
import com.obtafen.mati_sdk.analytics.events.WrappedEvent
import com.obtafen.mati_sdk.server.SocketManager
import com.obtafen.mati_sdk.ui.data_prefetch.model.Config
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

internal class WSTracker(
    private val config: Config?,
    private val merchantId: String,
    private val verificationId: String,
    private val deviceLocale: String,
    private val applicationLocale: String,
    private val uuid: String
) : Tracker, KoinComponent {
    private val application: Application by inject()
    private val socketManager: SocketManager by inject()

    /**
     * Setting the time zone to GMT makes the literal Z suffix in the pattern correct.
     */
    private val eventDatetimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    private val screenSize by lazy {
        // These are the pixel dimensions of the whole device display, not of the app window.
        Size(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
    }

    private val carrierName by lazy {
        val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The name falls back to "Unknown" when the service is missing or returns a null operator
        // name.
        return@lazy telephonyManager?.networkOperatorName ?: "Unknown"
    }

    override fun emit(event: AnalyticEvent) {
        val wrappedEvent = WrappedEvent(
            event,
            config,
            merchantId,
            verificationId,
            deviceLocale,
            applicationLocale,
            screenSize,
            uuid,
            carrierName
        )

        val date = eventDatetimeFormat.format(Date())

        val details = JSONObject().apply {
            put("name", wrappedEvent.name)
            put("details", wrappedEvent.getDescriptionJson())
            // The trackingId is the same verificationId that is passed into the wrapped event.
            put("trackingId", verificationId)
            put("clientTimestamp", date)
            put("version", 1)

        }

        socketManager.emitAnalytics("trackActivity", details)

    }
}
