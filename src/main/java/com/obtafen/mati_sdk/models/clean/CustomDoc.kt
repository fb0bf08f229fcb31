/*
 * Describes a custom document, deriving whether both sides are needed from its page count and
 * sharing one analytics id across instances.
 */
package com.obtafen.mati_sdk.models.clean

import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomDoc(
    override val id: String,
    val name: String,
    val description: String,
    val skippable: Boolean,
    val hintImageUrls: List<String>,
    val pages: Int,
    val singleFile: Boolean,
    override var country: Country? = null,
    override var region: String? = null
) : Document {
    /**
     * Only exactly 2 pages counts; 1 or 3 gives false.
     */
    override val bothSidesNeeded: Boolean get() = pages == 2
    override val analyticsId get() = Companion.analyticsId

    companion object {
        val analyticsId get() = "customDoc"
        const val PREFIX_CUSTOM_DOCUMENT = "custom-"
    }
}
