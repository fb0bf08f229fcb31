/*
 * Base for JSON input submissions: it POSTs the caller's JSON under data to the path of the given
 * verification and input.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.server.Request
import com.obtafen.mati_sdk.server.response.UploadResponse
import org.json.JSONObject

internal abstract class DataUploadRequest(accessToken: String, verificationId: String, inputId: String, data: JSONObject) : Request<UploadResponse>(UploadResponse::class.java) {
    init {
        setMethod(Method.POST)
        setContentType(ContentType.APPLICATION_JSON)
        endpoint = "verifications/$verificationId/inputs/$inputId"

        putInHeaders("Authorization", "Bearer $accessToken")

        // The same inputId appears both in the endpoint path and in the inputType field.
        put("inputType", inputId)
        put("data", data)
    }
}
