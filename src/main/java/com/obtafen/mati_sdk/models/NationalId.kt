/*
 * A Parcelable document whose type is always NATIONAL_ID, carrying a country and an optional
 * region.
 */
package com.obtafen.mati_sdk.models

import kotlinx.parcelize.Parcelize

@Parcelize
data class NationalId(override val country: Country, override val region: String? = null) : Document {
    override val type: DocumentType
        get() = DocumentType.NATIONAL_ID
}
