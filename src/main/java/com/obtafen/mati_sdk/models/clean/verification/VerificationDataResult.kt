/*
 * Result holding an optional inputId; @JvmOverloads also gives Java a no-argument constructor.
 */
package com.obtafen.mati_sdk.models.clean.verification

data class VerificationDataResult @JvmOverloads constructor(
    val inputId: String? = null,
)
