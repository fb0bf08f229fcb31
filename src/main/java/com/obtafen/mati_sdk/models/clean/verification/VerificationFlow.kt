package com.obtafen.mati_sdk.models.clean.verification

import android.os.Parcelable
import com.obtafen.mati_sdk.models.clean.ip_validation.IpValidation
import com.obtafen.mati_sdk.ui.VerificationStep
import kotlinx.parcelize.Parcelize

/**
 * ipValidation has no default, so every caller must pass it explicitly, even when null.
 */
@Parcelize
data class VerificationFlow(
    val id: String,
    val name: String,
    val verificationSteps: List<VerificationStep>,
    val denyUploadsFromMobileGallery: Boolean = false,
    val pinnedCountries: List<String>? = null,
    val supportedCountries: List<String> = emptyList(),
    val logoUrl: String? = null,
    val ipValidation: IpValidation?,
) : Parcelable
