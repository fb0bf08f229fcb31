/*
 * Holds an HTTP status and counts any 2xx or 304 as success; setResponseJson is an empty hook.
 */
package com.obtafen.mati_sdk.server

import org.json.JSONObject

open class Response {


    var responseCode: Int = 0

    val isSuccess: Boolean
        get() = responseCode >= 200 && responseCode <= 299 || responseCode == 304

    open fun setResponseJson(pJSONObject: JSONObject) {}

}
