/*
 * Pairs each verification kind with a string id that differs from its constant name; for example,
 * DOCUMENT carries the id document-photo.
 */
package com.obtafen.mati_sdk.models.clean.verification

enum class VerificationType(val id: String) {
    CONNECTION_DATA("connection-data"), DOCUMENT("document-photo"), CUSTOM_DOCUMENT("custom-document-photo"), SELFIE(
        "selfie-photo"
    ),
    LIVENESS("selfie-video"), VOICE_LIVENESS("voice-video"), PHONE_VERIFICATION("phone-number-with-confirmation-code"), EMAIL_VERIFICATION(
        "email-address-with-confirmation-code"
    ),
    E_SIGN("electronic-signature-with-full-name")
}
