/*
 * Sends phone-verification input to the backend over Ktor in two steps: asking for an SMS and then
 * submitting the code the user received. Both methods post a JSON body to the same verification
 * input path and wrap the outcome in ApiResponse instead of throwing. A ResponseException keeps
 * its HTTP status and message. Any other failure becomes an error with -1.
 */
package com.obtafen.mati_sdk.server.api

import com.obtafen.mati_sdk.models.api.request.PhoneUploadData
import com.obtafen.mati_sdk.models.api.request.PhoneUploadRequestBody
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Holds no state besides the injected client, so the two calls do not depend on each other's order
 * inside this class.
 */
internal class PhoneInputApi(private val client: HttpClient) {
    /**
     * Requests the SMS. Its body has the number, the country code and dialing code, and the
     * current UI language, but no verification code.
     */
    suspend fun sendSms(
        verificationId: String,
        phoneNumber: String,
        selectedCountry: Country
    ): ApiResponse<Unit>? =
        runCatching {
            // The phone-verification id appears in the path and again in the body, so changing one
            // without the other makes them disagree.
            client.post<Unit>(urlString = "verifications/$verificationId/inputs/${VerificationType.PHONE_VERIFICATION.id}") {
                // Declares JSON so the client's configured serializer encodes the request body
                // object.
                contentType(ContentType.Application.Json)
                // The language is read from LocaleManager when the request is built, not when this
                // class is created.
                body = PhoneUploadRequestBody(
                    PhoneUploadData(
                        phoneNumber,
                        selectedCountry.code,
                        selectedCountry.dialingCode,
                        LocaleManager.language.iso
                    ),
                    VerificationType.PHONE_VERIFICATION.id
                )
            }
        }.fold(
            onSuccess = { ApiResponse.Success(it) },
            onFailure = {
                if (it is ResponseException)
                    ApiResponse.Error(it.response.status.value, "", it.message)
                else ApiResponse.Error(-1)
            }
        )

    /**
     * Submits the received code. The only difference from sendSms is the trailing code argument in
     * PhoneUploadData.
     */
    suspend fun processVerification(
        verificationId: String,
        phoneNumber: String,
        selectedCountry: Country,
        code: String,
    ): ApiResponse<Unit>? =
        runCatching {
            // Uses the same endpoint and error mapping as sendSms, so a change to either path
            // should be made in both methods.
            client.post<Unit>(urlString = "verifications/$verificationId/inputs/${VerificationType.PHONE_VERIFICATION.id}") {
                contentType(ContentType.Application.Json)
                body = PhoneUploadRequestBody(
                    PhoneUploadData(
                        phoneNumber,
                        selectedCountry.code,
                        selectedCountry.dialingCode,
                        LocaleManager.language.iso,
                        code
                    ),
                    VerificationType.PHONE_VERIFICATION.id
                )
            }
        }.fold(
            onSuccess = { ApiResponse.Success(it) },
            onFailure = {
                if (it is ResponseException)
                    ApiResponse.Error(it.response.status.value, "", it.message)
                else ApiResponse.Error(-1)
            }
        )
}
