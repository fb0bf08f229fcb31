package com.obtafen.mati_sdk.ui.email

import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.api.EmailProcessApi
import com.obtafen.mati_sdk.server.api.SkipApi
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.ui.phonevalidation.PhoneVerificationMapper

/**
 * The email step against the server: the address is submitted (the server mails a code), then
 * verified with that code; each answer arrives on the socket for the email input.
 */
internal class EmailVerificationRepository(
    private val requestKit: RequestKit,
    private val emailProcessApi: EmailProcessApi,
    private val skipApi: SkipApi,
) {
    /**
     * A getter, read on every request, so the current verification id is always used.
     */
    private val verificationId get() = requestKit.accessData.verificationId

    /**
     * The data of a successful result is the submitted address.
     */
    suspend fun submitEmail(email: String): StepVerificationResult<String> =
        process { emailProcessApi.submitEmail(verificationId, email) }
            .let { StepVerificationResult(if (it.error == null) email else null, it.error) }

    /**
     * Carries no data; only the error, if any, tells failure from success.
     */
    suspend fun verifyEmail(email: String, code: String): StepVerificationResult<Unit> =
        process { emailProcessApi.verifyEmail(verificationId, email, code) }

    /**
     * Goes through the same processing as the other requests, marked as a skip of the email step.
     */
    suspend fun skip(): StepVerificationResult<Unit> =
        process(isSkipStep = true) { skipApi.skip(verificationId, VerificationType.EMAIL_VERIFICATION.id) }

    // An input's result is read as the phone input's is: by its error code, if any.
    private suspend fun process(isSkipStep: Boolean = false, request: suspend () -> ApiResponse<*>) =
        requestKit.netManager.processVerification(
            verificationType = VerificationType.EMAIL_VERIFICATION,
            mapper = PhoneVerificationMapper(),
            isSkipStep = isSkipStep,
            request = request,
        )
}
