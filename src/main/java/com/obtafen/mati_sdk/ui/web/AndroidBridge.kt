/*
 * Receives messages that the page's JavaScript posts to the app and turns each recognised type
 * into a call on the WebCallback. Handshake, error and skip also send an analytics event tagged
 * with verificationType, while close and interrupt only notify the callback.
 */
package com.obtafen.mati_sdk.ui.web

import android.webkit.JavascriptInterface
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.Skipped
import com.obtafen.mati_sdk.analytics.events.Started
import com.obtafen.mati_sdk.analytics.events.WebVerificationEvent

internal class AndroidBridge(
    private val webCallback: WebVerificationVm.WebCallback,
    private val verificationType: String
) {

    /**
     * The annotation lets the page's JavaScript call this method; the WebView calls it on a
     * background thread, not the main thread.
     */
    @JavascriptInterface
    fun postMessage(messageType: String, payload: String?) {
        // Matching is exact and case-sensitive against the enum's value text: "Handshake" matches,
        // "handshake" does not, and any unmatched type has no effect.
        when (messageType) {
            JsToAndroidMessageType.HANDSHAKE.value -> {
                webCallback.onHandShake()
                track(WebVerificationEvent(verificationType, Started()))
            }
            JsToAndroidMessageType.CLOSE.value -> webCallback.onSuccess()
            JsToAndroidMessageType.INTERRUPT.value -> webCallback.onInterrupt()
            JsToAndroidMessageType.ERROR.value -> {
                webCallback.onFailure()
                track(
                    WebVerificationEvent(
                        verificationType,
                        Failed("OTHER", payload.toString(), 0)
                    )
                )
            }
            JsToAndroidMessageType.SKIP.value -> {
                webCallback.onSkip()
                track(WebVerificationEvent(verificationType, Skipped()))
            }
        }
    }
}
