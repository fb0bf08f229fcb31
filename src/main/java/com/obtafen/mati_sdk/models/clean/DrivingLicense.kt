/*
 * Driving licence document kind that always needs both sides and exports no metadata; country and
 * region start null and can be set later.
 */
package com.obtafen.mati_sdk.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DrivingLicense(
    override var country: Country? = null,
    override var region: String? = null
) : Document {

    override val id
        get() = DOC_ID_DRIVING_LICENSE

    override val bothSidesNeeded
        get() = true

    /**
     * Delegates to the companion so the same key is readable without an instance.
     */
    override val analyticsId
        get() = DrivingLicense.analyticsId

    companion object {

        val analyticsId
            get() = "drivingLicense"

        const val DOC_ID_DRIVING_LICENSE = "driving-license"
    }

}
