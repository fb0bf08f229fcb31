package com.obtafen.mati_sdk.server.response

import com.obtafen.mati_sdk.server.Response
import org.json.JSONException
import org.json.JSONObject

open class DefaultResponse : Response() {
    var errorMessage: String? = null
        private set

    /**
     * Both 408 and the -2 code count as a lost connection.
     */
    val isInternetConnectionError: Boolean
        get() = responseCode == 408 || responseCode == -2

    /**
     * Successful responses go to the subclass parser; failures only fill errorMessage.
     */
    override fun setResponseJson(pJSONObject: JSONObject) {
        if (isSuccess) {
            parseResponseJson(pJSONObject)
        } else {
            parseErrorJson(pJSONObject)
        }
    }

    protected open fun parseResponseJson(pJSONObject: JSONObject) {}

    /**
     * errorMessage stays null when the error body has no "message" field.
     */
    private fun parseErrorJson(pJSONObject: JSONObject) {
        try {
            if (pJSONObject.has("message")) {
                errorMessage = pJSONObject.getString("message")
            }
        } catch (pE: JSONException) {
            pE.printStackTrace()
        }

    }
}
