/*
 * Error detail holding nullable text; unlike the flow models, it is not Parcelable.
 */
package com.obtafen.mati_sdk.models.clean.verification

data class VerificationErrorDetail(
    val text: String?,
)
