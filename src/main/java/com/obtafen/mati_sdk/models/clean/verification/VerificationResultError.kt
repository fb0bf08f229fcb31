/*
 * A verification error whose code and optional flag are required, while its detail may be null.
 */
package com.obtafen.mati_sdk.models.clean.verification

data class VerificationResultError(
    val code: String,
    val optional: Boolean,
    val verificationErrorDetail: VerificationErrorDetail? = null
)
