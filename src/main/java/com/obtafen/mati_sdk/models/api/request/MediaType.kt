/*
 * Pairs each upload media kind with a code and a multipart key.
 */
package com.obtafen.mati_sdk.models.api.request

enum class MediaType(val code: String, val multiPartKey: String) {
    DOCUMENT(code = "document-photo", multiPartKey = "document"),
    CUSTOM_DOCUMENT(code = "custom-document-photo", multiPartKey = "custom-document"),
    SELFIE(code = "selfie-photo", multiPartKey = "selfie"),
    /**
     * LIVENESS and VOICE_LIVENESS share the multipart key "video"; only code tells them apart.
     */
    LIVENESS(code = "selfie-video", multiPartKey = "video"),
    VOICE_LIVENESS(code = "voice-video", multiPartKey = "video");
}
