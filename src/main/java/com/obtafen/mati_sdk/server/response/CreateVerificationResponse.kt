/*
 * Reads a new verification from a successful response: its id, its identity, and the prompt text
 * of any "voice-video" input. Parsing stops at the first error.
 */
package com.obtafen.mati_sdk.server.response

import org.json.JSONObject

internal class CreateVerificationResponse : DefaultResponse() {

    lateinit var id: String
        private set

    lateinit var identityId: String
        private set

    var voiceDataText: String? = null
        private set

    override fun parseResponseJson(pJSONObject: JSONObject) {
        try {
            // If "id" or "identity" fails here, both lateinit fields stay unset, and reading them
            // later throws.
            id = pJSONObject.getString("id")
            identityId = pJSONObject.getString("identity")
            val arrayOfInputs = pJSONObject.getJSONArray("inputs")
            for (i in 0 until arrayOfInputs.length()) {
                val input = arrayOfInputs.getJSONObject(i)
                // Every input is scanned, so with several "voice-video" entries the last one's
                // text is kept. Without any, voiceDataText stays null.
                if (input["id"].toString() == "voice-video") {
                    val data = input["data"] as JSONObject
                    voiceDataText = data["text"] as String
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
