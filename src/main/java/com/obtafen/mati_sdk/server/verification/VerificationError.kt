package com.obtafen.mati_sdk.server.verification

import com.obtafen.mati_sdk.models.clean.MediaVerificationError

/**
 * This class represents a specific verification error, which can have various types.
 */
data class VerificationError(
    val type: MediaVerificationError,
    val details: ErrorDetails? = null
)
