/*
 * Requests an OAuth access token for a client id using the application_key grant, optionally for a
 * specific flow. The client id is sent both as HTTP Basic credentials and as a form field.
 * Response then reads access_token and id_token from the reply JSON.
 */
package com.obtafen.mati_sdk.server.request

import android.util.Base64
import com.obtafen.mati_sdk.server.Request
import com.obtafen.mati_sdk.server.response.DefaultResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * Request for a client authorization token
 */
internal class NewAuthorizationTokenRequest(clientId: String, flowId: String? = null) : Request<NewAuthorizationTokenRequest.Response>(Response::class.java) {
    init {
        setMethod(Method.POST)
        endpoint = "oauth/token"
        setContentType(ContentType.APPLICATION_X_WWW_FORM_URLENCODED)

        // The Basic credentials are the client id with an empty secret: clientId abc becomes abc:
        // and then YWJjOg==. NO_WRAP keeps the encoded value on one header line.
        val auth = (clientId + ":").toByteArray(Charsets.UTF_8)
        val base64Auth = Base64.encodeToString(auth, Base64.NO_WRAP)

        putInHeaders("Authorization", "Basic $base64Auth")

        put("grant_type", "application_key")
        put("application_key", clientId)
        put("scope", "openid verification_flow")
        flowId?.let {
            put("flow_id", it)
        }
    }

    class Response : DefaultResponse() {
        lateinit var accessToken: String
            private set
        lateinit var idToken: String
            private set

        /**
         * If either key is missing, the JSONException is printed and any field not yet set stays
         * uninitialized, so reading it later throws.
         */
        override fun parseResponseJson(pJSONObject: JSONObject) {
            try {
                accessToken = pJSONObject.getString("access_token")
                idToken = pJSONObject.getString("id_token")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
