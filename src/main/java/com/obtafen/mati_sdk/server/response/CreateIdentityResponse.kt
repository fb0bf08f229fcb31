/*
 * Reads the created identity's "_id" from a successful response. If that key is missing or
 * unreadable, id stays null.
 */
package com.obtafen.mati_sdk.server.response

import org.json.JSONObject

class CreateIdentityResponse : DefaultResponse() {

    var id: String? = null
        private set

    override fun parseResponseJson(pJSONObject: JSONObject) {
        try {
            id = pJSONObject.getString("_id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
