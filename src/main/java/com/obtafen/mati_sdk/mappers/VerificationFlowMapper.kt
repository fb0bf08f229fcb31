/*
 * Builds the clean VerificationFlow from a socket flow response, filling defaults for missing
 * fields and turning the flow's verification patterns into an ordered list of steps.
 * transformFlowDataToSteps appends steps in a fixed sequence: e-signature, documents, biometrics,
 * phone, email, then financial web verifications. The returned list keeps that order.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.clean.verification.VerificationFlow
import com.obtafen.mati_sdk.models.socket.response.join_room.VerificationFlowResponse
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.BiometryUpload
import com.obtafen.mati_sdk.ui.DocumentVerificationStep
import com.obtafen.mati_sdk.ui.EmailVerification
import com.obtafen.mati_sdk.ui.SmsUpload
import com.obtafen.mati_sdk.ui.VerificationStep

/**
 * These are the recognised biometrics pattern values; any other value, including null, adds no
 * biometry step.
 */
private const val VALUE_BIOMETRICS_LIVENESS = "liveness"
private const val VALUE_BIOMETRICS_SELFIE = "selfie"
private const val VALUE_BIOMETRICS_VOICE_LIVENESS = "voice+liveness"

/**
 * These are the recognised phone ownership values; anything else adds no SMS step.
 */
private const val SMS_OPTIONAL = "sms+optional"
private const val SMS = "sms"

/**
 * This email pattern value means no email step is added.
 */
private const val NONE = "none"

/**
 * A missing id or name becomes the literal "NONE", a missing gallery flag becomes false, and
 * missing supported countries become an empty list, while pinnedCountries and logoUrl stay
 * nullable.
 */
internal fun VerificationFlowResponse.toVerificationFlow(): VerificationFlow {
    return VerificationFlow(
        id = id ?: "NONE",
        name = name ?: "NONE",
        verificationSteps = transformFlowDataToSteps(this),
        denyUploadsFromMobileGallery = denyUploadsFromMobileGallery ?: false,
        pinnedCountries = pinnedCountries,
        supportedCountries = supportedCountries.orEmpty(),
        logoUrl = logoUrl,
        ipValidation = ipValidationResponse?.toIpValidation(),
    )
}

/**
 * Steps come back in the order they are appended; without verificationPatternsResponse, only
 * document steps are produced.
 */
private fun transformFlowDataToSteps(verificationFlow: VerificationFlowResponse): List<VerificationStep> {
    val result = mutableListOf<VerificationStep>()

    verificationFlow.verificationPatternsResponse?.let { verificationPatterns ->
        if (verificationPatterns.electronicSignatureDocumentValidation) {
            // The step is added only when the e-signature flag is set and both the response and
            // its converted step are non-null.
            verificationFlow.electronicSignatureResponse?.toESignVerificationStep()?.let {
                result.add(it)
            }
        }
    }

    // Each document entry gets its zero-based position, so the second one becomes
    // DocumentVerificationStep(docs, 1).
    verificationFlow.toDocuments().forEachIndexed { index, docs ->
        result.add(DocumentVerificationStep(docs, index))
    }

    verificationFlow.verificationPatternsResponse?.also { verificationPatterns ->
        when (verificationPatterns.biometrics) {
            VALUE_BIOMETRICS_SELFIE -> result.add(BiometryUpload(BiometryType.SELFIE))
            VALUE_BIOMETRICS_LIVENESS -> result.add(BiometryUpload(BiometryType.SELFIE_VIDEO))
            // Voice liveness adds two steps: voice first, then a selfie video.
            VALUE_BIOMETRICS_VOICE_LIVENESS -> {
                result.add(BiometryUpload(BiometryType.VOICE_LIVENESS))
                result.add(BiometryUpload(BiometryType.SELFIE_VIDEO))
            }
        }

        when (verificationPatterns.phoneOwnershipValidation) {
            // The Boolean marks the SMS step as optional, which is true only for "sms+optional".
            SMS -> result.add(SmsUpload(false))
            SMS_OPTIONAL -> result.add(SmsUpload(true))
            else -> {}
        }
    }

    verificationFlow.verificationPatternsResponse?.emailOwnershipValidation?.let { emailOwnershipValidation ->
        if (emailOwnershipValidation != NONE) {
            // Any value other than "none" adds the step, and only "optional" makes it optional, so
            // "required" gives a mandatory step; the attempt limit and cool-down are fixed here.
            result.add(
                EmailVerification(
                    optional = emailOwnershipValidation == "optional",
                    attemptLimit = 5,
                    coolDown = 30000
                )
            )
        }
    }

    verificationFlow.verificationPatternsResponse?.also { verificationPatterns ->
        if (verificationPatterns.bankAccountRetrieval) {
            // Each enabled account retrieval flag adds its own web step with its own identifier,
            // in the order bank, payroll, work.
            result.add(verificationFlow.toWebVerification("financial-information-bank-credentials-request"))
        }
        if (verificationPatterns.payrollAccountRetrieval) {
            result.add(verificationFlow.toWebVerification("financial-information-payroll-credentials-request"))
        }
        if (verificationPatterns.workAccountRetrieval) {
            result.add(verificationFlow.toWebVerification("financial-information-work-credentials-request"))
        }
    }

    return result
}
