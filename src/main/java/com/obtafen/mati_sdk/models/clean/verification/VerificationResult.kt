/*
 * Holds one verification outcome; every field has a default, so a no-argument instance is valid,
 * with groupIdx 0.
 */
package com.obtafen.mati_sdk.models.clean.verification

data class VerificationResult(
    val id: String? = null,
    val groupIdx: Int = 0,
    val text: String? = null,
    val optional: Boolean? = null,
    val verificationDataResult: VerificationDataResult? = null,
    val verificationResultError: VerificationResultError? = null
)
