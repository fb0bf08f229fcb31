/*
 * Marks a successful upload by setting isResult to true. This happens only when DefaultResponse
 * sends the body down the success path.
 */
package com.obtafen.mati_sdk.server.response

import org.json.JSONObject

internal class UploadResponse : DefaultResponse() {

    var isResult: Boolean = false
        private set

    var errorCode: String = ""
        private set

    override fun parseResponseJson(pJSONObject: JSONObject) {
        isResult = true
    }

}
