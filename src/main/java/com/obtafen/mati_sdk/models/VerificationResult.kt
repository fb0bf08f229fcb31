/*
 * Holds one verification outcome parsed from JSON: input id, group index and optional error code
 * and text.
 */
package com.obtafen.mati_sdk.models

import org.json.JSONObject

data class VerificationResult(val inputId: String, val groupIdx: Int = 0, val errorCode: String? = null, val text: String? = null) {
    /**
     * The data object and its inputId are required and throw JSONException if missing; group
     * defaults to 0, and error fields are null when their objects are absent.
     */
    constructor(data: JSONObject) : this(
        inputId =  data.getJSONObject("data").getString("inputId"),
        groupIdx = data.getJSONObject("data").optInt("group", 0),
        errorCode =  data.optJSONObject("error")?.optString("code"),
        text =  data.optJSONObject("error")?.optJSONObject("details")?.optString("text")
    )
}
