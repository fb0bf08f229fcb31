/*
 * Where captured media came from, each with the id string sent to analytics.
 */
package com.obtafen.mati_sdk.analytics.events

enum class MediaSource(val id: String) {
    CAMERA("camera"),
    GALLERY("gallery"),
    NATIVE_CAMERA("nativeCamera")
}
