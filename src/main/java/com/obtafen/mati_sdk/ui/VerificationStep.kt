package com.obtafen.mati_sdk.ui

import org.json.JSONObject

/**
 * Sealed, so subclasses must sit in this package and module.
 */
sealed class VerificationStep {
    /**
     * Each step writes its own "verificationStep" entry into the shared target.
     */
    abstract fun putToJson(target: JSONObject)
}
