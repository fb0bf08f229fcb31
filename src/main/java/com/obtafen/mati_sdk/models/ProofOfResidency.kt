/*
 * A parcelable proof-of-residency document with country, optional region and an optional kind that
 * is null by default.
 */
package com.obtafen.mati_sdk.models

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProofOfResidency(
    val porType: PorType? = null,
    override val country: Country,
    override val region: String? = null,
) : Document {
    override val type: DocumentType
        get() = DocumentType.PROOF_OF_RESIDENCY
}
