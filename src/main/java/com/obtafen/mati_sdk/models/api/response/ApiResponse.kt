package com.obtafen.mati_sdk.models.api.response

sealed class ApiResponse<out T : Any?> {
    class Success<T : Any?>(val data: T) : ApiResponse<T>()
    /**
     * Error is an ApiResponse of any T, and errorMessage may be null despite its empty default.
     */
    class Error(
        val responseCode: Int,
        val errorCode: String = "",
        val errorMessage: String? = ""
    ) : ApiResponse<Nothing>()
}
