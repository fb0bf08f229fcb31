/*
 * Holds the outcome of an SMS verification request: an input id and an optional error code.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import org.json.JSONObject

class SmsVerificationResult(val inputId: String, val error: String?) {

    /**
     * Throws if data or data.inputId is missing, while an absent error object gives a null error.
     */
    constructor(data: JSONObject) : this(
        data.getJSONObject("data").getString("inputId"),
        data.optJSONObject("error")?.optString("code")
    )
}
