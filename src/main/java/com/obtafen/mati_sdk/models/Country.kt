/*
 * Parcelable value for a country: code, name, dialing code and support flag.
 */
package com.obtafen.mati_sdk.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Country(
    val code: String,
    val name: String,
    val dialingCode: Int,
    val isSupported: Boolean,
): Parcelable
