/*
 * Parcelable driving licence whose type is always DRIVING_LICENSE; region defaults to null.
 */
package com.obtafen.mati_sdk.models

import kotlinx.parcelize.Parcelize

@Parcelize
data class DrivingLicence (
    override val country: Country,
    override val region: String? = null
) : Document {
    override val type: DocumentType
        get() = DocumentType.DRIVING_LICENSE
}
