/*
 * Holds one mutable, nullable text value, which starts as null.
 */
package com.obtafen.mati_sdk.ui.selfie

class BiometricRuntimeRepo {
    var voiceDataText: String? = null
}
