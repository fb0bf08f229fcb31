/*
 * Converts socket error responses into the SDK's input and verification error models. Both
 * converters first decode the raw detail object into ErrorDetailsResponse through the Json
 * instance held in Koin. They then copy its text into their own detail type and decide whether the
 * error may be skipped.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.clean.input.InputError
import com.obtafen.mati_sdk.models.clean.input.InputErrorDetail
import com.obtafen.mati_sdk.models.clean.verification.VerificationErrorDetail
import com.obtafen.mati_sdk.models.clean.verification.VerificationResultError
import com.obtafen.mati_sdk.models.socket.response.join_room.ErrorDetailsResponse
import com.obtafen.mati_sdk.models.socket.response.join_room.ErrorResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import org.koin.core.context.GlobalContext

internal fun ErrorResponse.toInputError(): InputError {
    val detailResponse = toErrorDetailResponse()

    val detail = detailResponse?.let {
        InputErrorDetail(
            text = it.text,
            attemptsLeft = it.attemptsLeft,
        )
    }

    // A VPN error keeps the server's optional flag, which is false when absent. A restricted
    // connection is optional unless severity is "critical". Any other code is always optional, and
    // a null code becomes an empty string.
    return when (code) {
        "connectionData.vpnDetected" ->
            InputError(
                code = code,
                optional = optional ?: false,
                inputErrorDetail = detail,
            )
        "connectionData.restricted" ->
            InputError(
                code = code,
                optional = severity != "critical",
                inputErrorDetail = detail,
            )
        else ->
            InputError(
                code = code ?: "",
                optional = true,
                inputErrorDetail = detail,
            )
    }
}

internal fun ErrorResponse.toVerificationResultError(): VerificationResultError {
    val detailResponse = toErrorDetailResponse()

    val detail = detailResponse?.let {
        VerificationErrorDetail(
            text = it.text,
        )
    }

    // A missing code becomes an empty string, and a missing optional flag makes the error
    // non-optional.
    return VerificationResultError(
        code ?: "",
        optional ?: false,
        detail,
    )
}

internal fun ErrorResponse.toErrorDetailResponse(): ErrorDetailsResponse? {
    // Any detail that is not a JSON object, including null, gives a null result.
    val detail = detail as? JsonObject

    return detail?.let {
        val jsonBuilder = GlobalContext.get().get<Json>()
        // If the object does not fit ErrorDetailsResponse, decoding throws instead of returning
        // null.
        val errorDetailsJson = jsonBuilder.parseToJsonElement(it.toString())

        jsonBuilder.decodeFromJsonElement<ErrorDetailsResponse>(
            errorDetailsJson,
        )
    }
}
