/*
 * Maps each uploadable media kind to its input code and multipart part name; both video kinds
 * share the part name video.
 */
package com.obtafen.mati_sdk.server.request

enum class MediaType(val code: String, val multiPartKey: String) {
    DOCUMENT("document-photo", "document"),
    SELFIE("selfie-photo", "selfie"),
    LIVENESS("selfie-video", "video"),
    VOICE_LIVENESS("voice-video", "video"),
}
