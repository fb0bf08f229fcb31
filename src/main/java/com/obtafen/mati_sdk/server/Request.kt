/*
 * Collects what an HTTP call needs (method, body parameters, headers, multipart files and content
 * type) for subclasses to fill through protected setters, then turns the reply into a typed
 * Response. Every instance starts as POST with an X-Mati-App platform header. The body is
 * form-encoded only after setContentType picks URL encoding; otherwise, including when no type was
 * set, it is JSON.
 */
package com.obtafen.mati_sdk.server

import android.text.TextUtils
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * mClazz needs a public no-argument constructor, because createResponse builds it reflectively.
 */
internal abstract class Request<T : Response>(private val mClazz: Class<T>) {
    private var mMethod: Method = Method.POST
    private val mParams: MutableMap<String?, Any?> = HashMap()
    private val mHeaders: MutableMap<String, String> = HashMap()
    private val mMultipartParams: MutableMap<String, DataPart> = HashMap()
    private var mContentType: ContentType? = null

    var endpoint: String? = null
        protected set

    enum class Method(val value: Int, val givenName: String) {
        GET(0, "GET"),
        POST(1, "POST"),
        PUT(2, "PUT"),
        DELETE(3, "DELETE"),
        PATCH(4, "PATCH");
    }

    /**
     * This runs before any subclass constructor, so a subclass can still replace this header
     * through putInHeaders.
     */
    init {
        val versionString = String.format("platform=android; version=%s", "3.8.2")

        mHeaders["X-Mati-App"] = versionString
    }

    protected fun setMethod(pMethod: Method) {
        this.mMethod = pMethod
    }

    val methodName: String
        get() = mMethod.name

    protected fun put(pKey: String?, pValue: Any?) {
        this.mParams[pKey] = pValue
    }

    protected fun putAll(pParams: Map<String, Any?>?) {
        // A null map throws NullPointerException, and keys already present are overwritten.
        this.mParams.putAll(pParams!!)
    }

    protected fun putMultipartParam(pKey: String, pValue: DataPart) {
        this.mMultipartParams[pKey] = pValue
    }

    protected fun putInHeaders(pKey: String, pValue: String) {
        this.mHeaders[pKey] = pValue
    }


    /**
     * Example: params a=1 and b="x y" give a=1&b=x+y when form-encoded, or {"a":1,"b":"x y"} as
     * JSON, in HashMap order.
     */
    val paramsString: String
        get() = if (mContentType == ContentType.APPLICATION_X_WWW_FORM_URLENCODED) {
            this.toUrlEncodedString()
        } else {
            this.toJsonString()
        }


    private fun toJsonString(): String {
        return JSONObject(mParams).toString()
    }

    private fun toUrlEncodedString(): String {
        val result = StringBuilder()

        for ((key, value) in mParams) {
            if (!TextUtils.isEmpty(result)) result.append("&")

            try {
                result.append(URLEncoder.encode(key, "UTF-8"))
                result.append("=")
                // A null value is written as the text null because of toString.
                result.append(URLEncoder.encode(value.toString(), "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        }

        return result.toString()
    }

    val params: Map<String?, Any?>
        get() = mParams
    val multipartParams: Map<String, DataPart>
        get() = mMultipartParams
    val headers: Map<String, String>
        get() = mHeaders

    enum class ContentType(val value: String) {
        APPLICATION_JSON("application/json"),
        APPLICATION_X_WWW_FORM_URLENCODED("application/x-www-form-urlencoded")
    }

    fun setContentType(contentType: ContentType) {
        // Setting the header and the mode together keeps Content-Type matching the format
        // paramsString produces.
        mHeaders["Content-Type"] = contentType.value
        mContentType = contentType
    }


    /**
     * If instantiation fails this returns null. If pJSONObject is null or setResponseJson throws,
     * it returns the instance with only responseCode set.
     */
    fun createResponse(pStatusCode: Int, pJSONObject: JSONObject?): T? {
        var lResponse: T? = null
        try {
            lResponse = mClazz.newInstance()
            lResponse.responseCode = pStatusCode
            lResponse.setResponseJson(pJSONObject!!)
        } catch (pE: Exception) {
            pE.printStackTrace()

            return lResponse
        }

        return lResponse
    }

}
