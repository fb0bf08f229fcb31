/*
 * Decorates another analytic event with SDK, OS, merchant, locale, device and screen details,
 * keeping the wrapped event's name. The description starts from the inner event's JSON and adds
 * fields on top, so keys such as merchantId or os replace any same-named key the inner event
 * produced.
 */
package com.obtafen.mati_sdk.analytics.events

import android.os.Build
import android.util.Size
import com.obtafen.mati_sdk.BuildConfig
import com.obtafen.mati_sdk.ui.data_prefetch.model.Config
import org.json.JSONObject

class WrappedEvent(val event: AnalyticEvent,
                   val config: Config?,
                   val merchantId: String,
                   val verificationId: String,
                   val deviceLocale: String,
                   val applicationLocale: String,
                   val screenSize: Size,
                   val uuid: String,
                   val carrierName: String) : AnalyticEvent(event.name) {
    override fun getDescriptionJson(): JSONObject {
        return event.getDescriptionJson().apply {
            put("sdk", JSONObject().apply {
                // With a null config or sdkType the type is plain "android"; an sdkType of
                // "flutter" gives "android_flutter".
                put("type", "android${config?.sdkType?.let { "_$it" } ?: ""}")
                put("version", BuildConfig.VERSION_NAME)
            })
            put("os", JSONObject().apply {
                put("name", "android")
                // This is the API level as a string, e.g. "30", not the release name.
                put("version", Build.VERSION.SDK_INT.toString())
            })
            put("merchantId", merchantId)
            put("verificationId", verificationId)
            put("deviceLocale", deviceLocale)
            put("applicationLocale", applicationLocale)
            put("uuid", uuid)
            put("carrierName", carrierName)
            put("device", JSONObject().apply {
                put("name", Build.BRAND)
                put("model", Build.MODEL)
            })
            put("screen", JSONObject().apply {
                put("width", screenSize.width)
                put("height", screenSize.height)
            })
        }
    }
}
