/*
 * Base class for a JSON POST to one input of a verification. The init block sets the method,
 * content type, endpoint and bearer header, then puts inputType and data in the request body.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.server.Request
import com.obtafen.mati_sdk.server.response.DefaultResponse
import org.json.JSONObject

internal abstract class VerificationRequest(
    accessToken: String,
    verificationId: String,
    inputId: String,
    data: JSONObject
) : Request<DefaultResponse>(DefaultResponse::class.java) {

    init {
        setMethod(Method.POST)
        setContentType(ContentType.APPLICATION_JSON)
        // inputId is used twice: as the last path segment here and as the inputType body field
        // below.
        endpoint = "verifications/$verificationId/inputs/$inputId"
        putInHeaders("Authorization", "Bearer $accessToken")
        put("inputType", inputId)
        put("data", data)
    }
}
