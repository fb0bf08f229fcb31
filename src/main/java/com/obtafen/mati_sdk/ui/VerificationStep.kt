package com.obtafen.mati_sdk.ui

import android.os.Parcelable
import org.json.JSONObject

/**
 * Sealed, so subclasses must sit in this package and module; Parcelable, so a flow's list of steps
 * can be parcelled.
 */
sealed class VerificationStep : Parcelable {
    /**
     * Each step writes its own "verificationStep" entry into the shared target.
     */
    abstract fun putToJson(target: JSONObject)
}
