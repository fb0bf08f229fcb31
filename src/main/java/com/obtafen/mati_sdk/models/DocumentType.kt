/*
 * Maps the four document kinds of the older screens onto the current document model. Each constant
 * carries the clean model's id and analytics id plus its own label and icon; fromId turns a stored
 * id back into a constant, and createDocument builds the matching Document for a chosen country
 * and optional region.
 */
package com.obtafen.mati_sdk.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.models.clean.DrivingLicense.Companion.DOC_ID_DRIVING_LICENSE
import com.obtafen.mati_sdk.models.clean.NationalId.Companion.DOC_ID_NATIONAL_ID
import com.obtafen.mati_sdk.models.clean.Passport.Companion.DOC_ID_PASSPORT
import com.obtafen.mati_sdk.models.clean.ProofOfResidency.Companion.DOC_ID_PROOF_OF_RESIDENCY

/**
 * The document kinds of the older screens, with the ids, names, icons and analytics ids of the
 * current documents (models.clean).
 */
enum class DocumentType(
    val id: String,
    @StringRes val titleRes: Int,
    @DrawableRes val imageRes: Int,
    val analyticsId: String,
) {
    PASSPORT(DOC_ID_PASSPORT, R.string.label_passport, R.drawable.ic_passport_oval, com.obtafen.mati_sdk.models.clean.Passport.analyticsId),
    NATIONAL_ID(DOC_ID_NATIONAL_ID, R.string.label_national_id, R.drawable.ic_national_id_oval, com.obtafen.mati_sdk.models.clean.NationalId.analyticsId),
    DRIVING_LICENSE(DOC_ID_DRIVING_LICENSE, R.string.label_drivers_license, R.drawable.ic_driving_license_oval, com.obtafen.mati_sdk.models.clean.DrivingLicense.analyticsId),
    PROOF_OF_RESIDENCY(DOC_ID_PROOF_OF_RESIDENCY, R.string.label_proof_of_address, R.drawable.ic_proof_of_address_oval, com.obtafen.mati_sdk.models.clean.ProofOfResidency.analyticsId);

    /** Identity cards and driving licences have a back page to take. */
    fun bothSidesNeeded() = this == NATIONAL_ID || this == DRIVING_LICENSE

    /**
     * The when covers every constant with no else branch, so a new constant won't compile until it
     * gets a Document here; region is passed on unchanged and may be null.
     */
    fun createDocument(country: Country, region: String?): Document = when (this) {
        PASSPORT -> Passport(country, region)
        NATIONAL_ID -> NationalId(country, region)
        DRIVING_LICENSE -> DrivingLicence(country, region)
        PROOF_OF_RESIDENCY -> ProofOfResidency(country = country, region = region)
    }

    companion object {
        /**
         * Scans the four constants in order; a null or unknown id gives null rather than an
         * exception.
         */
        fun fromId(id: String?): DocumentType? = values().firstOrNull { it.id == id }
    }
}
