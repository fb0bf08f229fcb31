/*
 * Names each message type string page JavaScript may send, with the exact text AndroidBridge
 * compares against.
 */
package com.obtafen.mati_sdk.ui.web

internal enum class JsToAndroidMessageType(val value: String) {
    HANDSHAKE("Handshake"),
    CLOSE("Close"),
    ERROR("Error"),
    SUCCESS("Success"),
    FAILURE("Failure"),
    SKIP("Skip"),
    INTERRUPT("Interrupt")
}
