/*
 * Pairs a document with a page number and maps it to the clean model's DocPage. The mapping builds
 * a clean Country from the document's country, then picks the clean document class by type,
 * keeping region and page.
 */
package com.obtafen.mati_sdk.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DocPage<T : Document>(
    val document: T,
    val page: Int
) : Parcelable {
    /**
     * Only page 1 counts as the front side; page 2 gives false.
     */
    val isFrontSide: Boolean
        get() = page == FRONT_SIDE_PAGE

    companion object {
        private const val FRONT_SIDE_PAGE = 1
    }
}

/**
 * The same page as the current screens' model (models.clean), for the older screens that lead to
 * them.
 */
internal fun DocPage<*>.toClean(): com.obtafen.mati_sdk.models.clean.DocPage<*> {
    val country = document.country.run { com.obtafen.mati_sdk.models.clean.Country(code, name, dialingCode, !isSupported) }
    val region = document.region
    // The when expression must cover every DocumentType, so a new type needs a branch here.
    val cleanDocument = when (document.type) {
        DocumentType.PASSPORT -> com.obtafen.mati_sdk.models.clean.Passport(country, region)
        DocumentType.NATIONAL_ID -> com.obtafen.mati_sdk.models.clean.NationalId(country, region)
        DocumentType.DRIVING_LICENSE -> com.obtafen.mati_sdk.models.clean.DrivingLicense(country, region)
        DocumentType.PROOF_OF_RESIDENCY -> com.obtafen.mati_sdk.models.clean.ProofOfResidency(country = country, region = region)
    }
    return com.obtafen.mati_sdk.models.clean.DocPage(cleanDocument, page)
}
