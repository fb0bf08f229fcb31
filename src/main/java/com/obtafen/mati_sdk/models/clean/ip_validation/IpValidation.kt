/*
 * Parcelable list of allowed regions, which lets it travel inside a VerificationFlow parcel.
 */
package com.obtafen.mati_sdk.models.clean.ip_validation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IpValidation(
    val allowedRegions: List<String>,
) : Parcelable
