/*
 * Describes a national ID document that always needs both sides and can be passed between Android
 * components as a Parcelable. When exported, its optional metadata becomes a JSON string via
 * DocMetadataDto.
 */
package com.obtafen.mati_sdk.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

@Parcelize
data class NationalId(
    override var country: Country? = null,
    override var region: String? = null,
    val metadata: DocMetadata? = null,
) : Document, Parcelable {

    companion object {
        const val DOC_ID_NATIONAL_ID = "national-id"
        val analyticsId get() = "nationalId"
    }

    override val id: String get() = DOC_ID_NATIONAL_ID
    override val bothSidesNeeded: Boolean get() = true
    override val analyticsId get() = Companion.analyticsId

    /**
     * Gives null when metadata is null; otherwise encodes the DTO with the default Json instance.
     */
    override fun exportMetaData(): String? = metadata?.toDocMetadataDto()?.run {
        Json.encodeToString(serializer(typeOf<DocMetadataDto>()), this)
    }
}

/**
 * Only taxpayerNumber is copied into the DTO.
 */
fun DocMetadata.toDocMetadataDto() = DocMetadataDto(taxpayerNumber)
