/*
 * Maps each verification step to the icon and text resource that describe it on the start screen.
 * A single factory dispatches first on the step's class, then on the biometry type or web step
 * type, and throws for any step it cannot map. The result keeps the original step alongside the
 * two resource ids.
 */
package com.obtafen.mati_sdk.ui.start

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.BiometryUpload
import com.obtafen.mati_sdk.ui.DocumentVerificationStep
import com.obtafen.mati_sdk.ui.ESignVerificationStep
import com.obtafen.mati_sdk.ui.EmailVerification
import com.obtafen.mati_sdk.ui.SmsUpload
import com.obtafen.mati_sdk.ui.VerificationStep
import com.obtafen.mati_sdk.ui.WebVerificationStep

/**
 * Pairs a step with a drawable and a string resource id. As a data class, two descriptions are
 * equal when the step and both ids are equal.
 */
data class VerificationStepDescription(
    val verificationStep: VerificationStep,
    @DrawableRes val image: Int,
    @StringRes val description: Int
) {
    companion object {
        /**
         * Branches are tested top to bottom, so if a step matched more than one listed class, the
         * first one listed wins.
         */
        fun fromVerificationStep(verificationStep: VerificationStep): VerificationStepDescription {
            return when (verificationStep) {
                is DocumentVerificationStep ->
                    VerificationStepDescription(
                        verificationStep,
                        R.drawable.ic_document_icon,
                        R.string.label_upload_photos_proving_your_identity
                    )
                is BiometryUpload -> {
                    // Only SELFIE and SELFIE_VIDEO are named. Every other biometry type falls
                    // through to the voice liveness icon and title.
                    when (verificationStep.biometryType) {
                        BiometryType.SELFIE ->
                            VerificationStepDescription(
                                verificationStep,
                                R.drawable.ic_biometric_icon,
                                R.string.label_take_a_selfie
                            )
                        // This case shares the selfie icon but uses a video-specific label.
                        BiometryType.SELFIE_VIDEO ->
                            VerificationStepDescription(
                                verificationStep,
                                R.drawable.ic_biometric_icon,
                                R.string.label_record_a_short_selfie_video
                            )
                        else ->
                            VerificationStepDescription(
                                verificationStep,
                                R.drawable.ic_voicebio_icon,
                                R.string.label_voiceliveness_title
                            )
                    }
                }
                is ESignVerificationStep -> VerificationStepDescription(
                    verificationStep,
                    R.drawable.ic_esign,
                    R.string.label_signature_centerTitle
                )
                is SmsUpload -> VerificationStepDescription(
                    verificationStep,
                    R.drawable.ic_phone,
                    R.string.label_sms_check_action
                )
                is EmailVerification -> VerificationStepDescription(
                    verificationStep,
                    R.drawable.ic_email_verification_step,
                    R.string.label_email_validation_action,
                )
                is WebVerificationStep -> {
                    // Web steps are told apart only by their type string, which must exactly match
                    // one of these three values, including case.
                    when (verificationStep.type) {
                        "financial-information-bank-credentials-request" -> VerificationStepDescription(
                            verificationStep,
                            R.drawable.ic_bank_verification_step,
                            R.string.bank_account_title,
                        )
                        "financial-information-work-credentials-request" -> VerificationStepDescription(
                            verificationStep,
                            R.drawable.ic_work_verification_step,
                            R.string.work_account_title,
                        )
                        "financial-information-payroll-credentials-request" -> VerificationStepDescription(
                            verificationStep,
                            R.drawable.ic_payroll_account_step,
                            R.string.payroll_account_title,
                        )
                        else -> {
                            // An unknown web type is not skipped: a plain Exception is thrown, so
                            // callers must pass only mappable steps or handle the failure.
                            throw Exception("Unable to parse web verification step")
                        }
                    }
                }
                else -> {
                    // Any step class not listed above reaches this branch and throws, so a new
                    // step type needs its own branch here before it can be described.
                    throw Exception("Unable to parse verification step")
                }
            }

        }
    }
}
