@file:JvmName("VerificationFlowKt")

package com.obtafen.mati_sdk.models.clean.verification

import com.obtafen.mati_sdk.models.clean.Document
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.BiometryUpload
import com.obtafen.mati_sdk.ui.DocumentVerificationStep

val VerificationFlow.biometryType: String
    get() {
        // Only the first BiometryUpload step counts; with none, NONE's id is returned.
        val biometryStep = verificationSteps.firstOrNull { it is BiometryUpload }
        val biometryUpload = biometryStep as? BiometryUpload

        return biometryUpload?.biometryType?.id ?: BiometryType.NONE.id
    }

/**
 * One list of acceptable documents per document step, in step order.
 */
val VerificationFlow.documentUploadSteps: List<List<Document>>
    get() = verificationSteps.filterIsInstance<DocumentVerificationStep>().map {
        it.acceptableDocuments
    }
