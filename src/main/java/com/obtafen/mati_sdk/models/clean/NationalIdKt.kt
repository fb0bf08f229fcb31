package com.obtafen.mati_sdk.models.clean

/**
 * Only taxpayerNumber is carried over, so any other metadata field is left out of the exported
 * JSON.
 */
fun DocMetadata.toDocMetadataDto() = DocMetadataDto(taxpayerNumber)
