/*
 * Holds a step's verification outcome: optional data plus a nullable error.
 */
package com.obtafen.mati_sdk.server.verification

data class StepVerificationResult<T>(
    val data: T? = null,
    val error: VerificationError?
)
