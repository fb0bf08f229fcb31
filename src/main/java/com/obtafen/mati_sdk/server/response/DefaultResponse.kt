/*
 * Base response that sends a parsed body down one of two paths based on isSuccess. Successful
 * bodies go to parseResponseJson, which subclasses override to read their own fields. Failed
 * bodies go to parseErrorJson, which only picks up a "message" string into errorMessage.
 */
package com.obtafen.mati_sdk.server.response

import com.obtafen.mati_sdk.server.Response
import com.obtafen.mati_sdk.ui.common.BaseErrorFragment.Companion.ERROR_CODE_NO_INTERNET_CONNECTION
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

open class DefaultResponse : Response() {
    var errorMessage: String? = null
        private set

    /**
     * Both the time-out and the no-connection codes count as a lost connection.
     */
    val isInternetConnectionError: Boolean
        get() = responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT || responseCode == ERROR_CODE_NO_INTERNET_CONNECTION

    override fun setResponseJson(pJSONObject: JSONObject) {
        if (isSuccess) {
            parseResponseJson(pJSONObject)
        } else {
            parseErrorJson(pJSONObject)
        }
    }

    /**
     * The default does nothing, so a plain DefaultResponse records only success or failure.
     */
    protected open fun parseResponseJson(pJSONObject: JSONObject) {}

    private fun parseErrorJson(pJSONObject: JSONObject) {
        try {
            // The has check leaves errorMessage null, with no exception, when the error body has
            // no "message" key.
            if (pJSONObject.has("message")) {
                errorMessage = pJSONObject.getString("message")
            }
        } catch (pE: JSONException) {
            pE.printStackTrace()
        }

    }
}
