/*
 * Parcelable verification flow, plus two extension properties that read its step list: one gives
 * the biometry step's type id, the other each document step's acceptable documents, in step order.
 */
package com.obtafen.mati_sdk.models.clean.verification

import android.os.Parcelable
import com.obtafen.mati_sdk.models.clean.ip_validation.IpValidation
import com.obtafen.mati_sdk.ui.VerificationStep
import kotlinx.parcelize.Parcelize
import com.obtafen.mati_sdk.models.clean.Document
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.BiometryUpload
import com.obtafen.mati_sdk.ui.DocumentVerificationStep

@Parcelize
data class VerificationFlow(
    val id: String,
    val name: String,
    val verificationSteps: List<VerificationStep>,
    val denyUploadsFromMobileGallery: Boolean = false,
    val pinnedCountries: List<String>? = null,
    val supportedCountries: List<String> = emptyList(),
    val logoUrl: String? = null,
    val ipValidation: IpValidation?,
) : Parcelable

val VerificationFlow.biometryType: String
    get() {
        val biometryStep = verificationSteps.firstOrNull { it is BiometryUpload }
        val biometryUpload = biometryStep as? BiometryUpload

        // Only the first BiometryUpload counts; if there is none, or its type is null, NONE's id
        // is returned.
        return biometryUpload?.biometryType?.id ?: BiometryType.NONE.id
    }

/**
 * Gives one inner list per DocumentVerificationStep, or an empty list when there are none.
 */
val VerificationFlow.documentUploadSteps: List<List<Document>>
    get() = verificationSteps.filterIsInstance<DocumentVerificationStep>().map {
        it.acceptableDocuments
    }
