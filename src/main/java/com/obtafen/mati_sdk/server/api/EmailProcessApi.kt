/*
 * Sends email verification input to the server through Ktor's HttpClient. One call submits the
 * address, and a second sends it again with a confirmation code, both as JSON posts to the same
 * input path. Each call wraps the request in runCatching and maps the outcome to ApiResponse, so
 * callers receive Success or Error instead of an exception.
 */
package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.request.EmailUploadData
import com.obtafen.mati_sdk.models.api.request.EmailUploadRequestBody
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class EmailProcessApi(private val client: HttpClient) {

   suspend fun submitEmail(verificationId:String, emailAddress:String):ApiResponse<Unit> {
       return kotlin.runCatching {
           val inputId =  VerificationType.EMAIL_VERIFICATION.id
           client.post<Unit>("verifications/$verificationId/inputs/$inputId"){
               contentType(ContentType.Application.Json)
               body = EmailUploadRequestBody(
                   uploadData = EmailUploadData(
                       emailAddress = emailAddress,
                       locale = LocaleManager.language.iso

                   ),
                   inputType = inputId
               )
           }
       }.map {
           ApiResponse.Success(it)
       }.getOrElse {
           // A ResponseException carries the HTTP response, so its status code (for example 400)
           // becomes the error code, alongside an empty string and the exception message.
           if (it is ResponseException) {
               ApiResponse.Error(it.response.status.value, "", it.message)
           } else {
               // Any other failure, such as a network error, maps to code -1 with no further
               // detail.
               ApiResponse.Error(-1)
           }
       }
   }
    suspend fun verifyEmail(verificationId:String, emailAddress:String, code:String):ApiResponse<Unit> {
        return kotlin.runCatching {
            val inputId =  VerificationType.EMAIL_VERIFICATION.id

            client.post<Unit>("verifications/$verificationId/inputs/$inputId"){
                contentType(ContentType.Application.Json)
                body = EmailUploadRequestBody(
                    uploadData = EmailUploadData(
                        emailAddress = emailAddress,
                        locale = LocaleManager.language.iso,
                        confirmationCode = code
                    ),
                    inputType = inputId
                )
            }
        }.map {
            ApiResponse.Success(it)
        }.getOrElse {
            if (it is ResponseException) {
                ApiResponse.Error(it.response.status.value, "", it.message)
            } else {
                ApiResponse.Error(-1)
            }
        }
    }
}
