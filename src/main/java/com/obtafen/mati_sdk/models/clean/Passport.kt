/*
 * Parcelable passport document whose id and analytics id are both "passport" and which needs only
 * one side captured.
 */
package com.obtafen.mati_sdk.models.clean

import kotlinx.parcelize.Parcelize

@Parcelize
data class Passport(
    override var country: Country? = null,
    override var region: String? = null
) : Document {
    override val id: String
        get() = Passport.DOC_ID_PASSPORT

    override val bothSidesNeeded: Boolean
        get() = false

    /**
     * Adds nothing to the Document default; it only forwards to it.
     */
    override fun exportMetaData(): String? {
        return super.exportMetaData()
    }

    override val analyticsId: String
        get() = Companion.analyticsId

    companion object {
        const val DOC_ID_PASSPORT = "passport"

        val analyticsId: String
            get() = "passport"
    }
}
