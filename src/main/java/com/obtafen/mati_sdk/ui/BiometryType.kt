/*
 * Links each biometry option to the string id used in JSON.
 */
package com.obtafen.mati_sdk.ui

enum class BiometryType(val id: String) {
    NONE("none"),
    SELFIE("selfie"),
    SELFIE_VIDEO("liveness"),
    VOICE_LIVENESS("voice+liveness");

    companion object {
        fun fromJson(id: String): BiometryType {
            // An id that matches no entry gives NONE instead of throwing.
            return BiometryType.values().find { it.id == id } ?: NONE
        }
    }
}
