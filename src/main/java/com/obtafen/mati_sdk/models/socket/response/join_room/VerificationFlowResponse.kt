/*
 * Holds a verification flow's settings decoded from JSON, keeping nested pattern, signature and
 * IP-validation objects as typed responses and the custom document config as a raw JsonObject.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every property defaults to null, so absent keys decode to null rather than failing; "_id" maps
 * to id, and three keys map to differently named Kotlin properties.
 */
@Serializable
internal data class VerificationFlowResponse(
    @SerialName("_id") val id: String? = null,
    val name: String? = null,
    val verificationSteps: List<List<String>>? = null,
    @SerialName("verificationPatterns") val verificationPatternsResponse: VerificationPatternsResponse? = null,
    @SerialName("electronicSignature") val electronicSignatureResponse: ElectronicSignatureResponse? = null,
    val customDocumentConfig: JsonObject? = null,
    val denyUploadsFromMobileGallery: Boolean? = null,
    val supportedCountries: List<String>? = null,
    val pinnedCountries: List<String>? = null,
    val logoUrl: String? = null,
    @SerialName("ipValidation") val ipValidationResponse: IpValidationResponse? = null
)
