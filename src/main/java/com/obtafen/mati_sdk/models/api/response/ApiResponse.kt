package com.obtafen.mati_sdk.models.api.response

sealed class ApiResponse<T : Any?> {
    class Success<T : Any>(val data: T) : ApiResponse<T>()
    /**
     * Error extends ApiResponse<Any> whatever T is, and errorMessage may be null despite its empty
     * default.
     */
    class Error(
        val responseCode: Int,
        val errorCode: String = "",
        val errorMessage: String? = ""
    ) : ApiResponse<Any>()
}
