/*
 * Decodes a set of verification-pattern settings, read from hyphenated JSON keys, into typed
 * Kotlin properties using kotlinx.serialization.
 */
package com.obtafen.mati_sdk.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property is nullable or has a default, so every key must be present or decoding throws;
 * biometrics and both ownership validations are strings, the rest booleans.
 */
@Serializable
data class VerificationPatternsResponse(
    @SerialName("electronic-signature-document-validation")
    val electronicSignatureDocumentValidation: Boolean,
    @SerialName("biometrics")
    val biometrics: String,
    @SerialName("phone-ownership-validation")
    val phoneOwnershipValidation: String,
    @SerialName("email-ownership-validation")
    val emailOwnershipValidation: String,
    @SerialName("financial-information-bank-accounts-retrieving")
    val bankAccountRetrieval: Boolean,
    @SerialName("financial-information-payroll-accounts-retrieving")
    val payrollAccountRetrieval: Boolean,
    @SerialName("financial-information-work-accounts-retrieving")
    val workAccountRetrieval: Boolean
)
