/*
 * Maps a socket verification result response to the clean VerificationResult, taking both its text
 * and its error from the same errorResponse.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.clean.verification.VerificationDataResult
import com.obtafen.mati_sdk.models.clean.verification.VerificationResult
import com.obtafen.mati_sdk.models.socket.response.join_room.VerificationResultResponse

internal fun VerificationResultResponse.toVerificationResult(): VerificationResult {
    val errorResponse = this.errorResponse
    // A missing group defaults to index 0; with no errorResponse, both text and
    // verificationResultError are null.
    return VerificationResult(
        id = this.id,
        groupIdx = this.group ?: 0,
        text = errorResponse?.toErrorDetailResponse()?.text,
        optional = this.optional,
        verificationDataResult = this.verificationData?.let {
            // Only the input id is carried over from the verification data.
            VerificationDataResult(
                inputId = it.inputId,
            )
        },
        verificationResultError = errorResponse?.toVerificationResultError(),
    )
}
