/*
 * Internal list of verification steps, each tied to a string id.
 */
package com.obtafen.mati_sdk.models

internal enum class VerificationType(val id: String) {
    /**
     * Ids name the captured medium or the contact with confirmation code.
     */
    DOCUMENT("document-photo"),
    SELFIE("selfie-photo"),
    LIVENESS("selfie-video"),
    VOICE_LIVENESS("voice-video"),
    PHONE_VERIFICATION("phone-number-with-confirmation-code"),
    EMAIL_VERIFICATION("email-address-with-confirmation-code")
}
