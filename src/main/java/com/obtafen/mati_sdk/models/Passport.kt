/*
 * A parcelable passport document for a country and optional region; its type is always PASSPORT.
 */
package com.obtafen.mati_sdk.models

import kotlinx.parcelize.Parcelize

@Parcelize
data class Passport(
    override val country: Country,
    override val region: String? = null,
) : Document {
    override val type: DocumentType
        get() = DocumentType.PASSPORT
}
