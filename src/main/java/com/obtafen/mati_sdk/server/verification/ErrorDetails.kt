package com.obtafen.mati_sdk.server.verification

/**
 * This class represents different types of error details for different verification steps.
 */
sealed class ErrorDetails {
    data class VoiceLivenessErrorDetails(
        val text: String? = null
    ) : ErrorDetails()
    /**
     * Defaults mean a non-optional restriction with zero tries.
     */
    data class RestrictionErrorDetails(
        val optional: Boolean = false,
        val triesCount: Int = 0
    ) : ErrorDetails()
}
