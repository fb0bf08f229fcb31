/*
 * Parcelable proof-of-residency document that adds an optional PorType to the country and region
 * fields and needs only one side captured.
 */
package com.obtafen.mati_sdk.models.clean

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProofOfResidency(
    val porType: PorType? = null,
    override var country: Country? = null,
    override var region: String? = null
) : Document {
    override val id: String
        get() = ProofOfResidency.DOC_ID_PROOF_OF_RESIDENCY

    override val bothSidesNeeded: Boolean
        get() = false

    override fun exportMetaData(): String? {
        return super.exportMetaData()
    }

    override val analyticsId: String
        get() = Companion.analyticsId

    companion object {
        /**
         * The id is hyphenated "proof-of-residency", while the analytics id is camel case
         * "proofOfResidency", so the two strings cannot stand in for each other.
         */
        const val DOC_ID_PROOF_OF_RESIDENCY = "proof-of-residency"

        val analyticsId: String
            get() = "proofOfResidency"
    }
}
