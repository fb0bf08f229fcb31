package com.obtafen.mati_sdk.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model used to represent a given country
 */
@Parcelize
data class Country(
    val code: String,
    val name: String,
    val dialingCode: Int,
    private val unSupported: Boolean
) : Parcelable {
    /**
     * Stored inverted as unSupported; this exposes the positive form, true when unSupported is
     * false.
     */
    val isSupported get() = !unSupported
}
