package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.Document
import com.obtafen.mati_sdk.models.clean.DrivingLicense
import com.obtafen.mati_sdk.models.clean.NationalId
import com.obtafen.mati_sdk.models.clean.Passport
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment

/**
 * Only the five listed document types have icons; any other Document throws
 * IllegalArgumentException.
 */
internal fun KYCBaseFragment.getDocRoundIcon(doc: Document): Int = when(doc) {
    is CustomDoc -> R.drawable.ic_custom_doc_oval
    is Passport -> R.drawable.ic_passport_oval
    is NationalId -> R.drawable.ic_national_id_oval
    is DrivingLicense -> R.drawable.ic_driving_license_oval
    is ProofOfResidency -> R.drawable.ic_proof_of_address_oval
    else -> throw IllegalArgumentException("Unhandled document")
}

/**
 * Custom documents use their own name, while built-in types use localized labels; unlisted types
 * throw.
 */
internal fun KYCBaseFragment.getDocTitle(doc: Document): String = when(doc) {
    is CustomDoc -> doc.name
    is Passport -> getString(R.string.label_passport)
    is NationalId -> getString(R.string.label_national_id)
    is DrivingLicense -> getString(R.string.label_drivers_license)
    is ProofOfResidency -> getString(R.string.label_proof_of_address)
    else -> throw IllegalArgumentException("Unhandled document")
}
