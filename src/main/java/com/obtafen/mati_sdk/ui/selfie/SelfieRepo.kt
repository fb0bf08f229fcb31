/*
 * Uploads a selfie for the current verification. upload hands netManager.processVerification a
 * SELFIE verification type, a SelfieUploadMapper and a request lambda that calls SelfieUploadApi
 * with the file path.
 */
package com.obtafen.mati_sdk.ui.selfie

import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.api.SelfieUploadApi
import com.obtafen.mati_sdk.server.verification.StepVerificationResult

internal class SelfieRepo(
    private val requestKit: RequestKit,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val selfieUploadApi: SelfieUploadApi,
) {

    suspend fun upload(path: String): StepVerificationResult<Unit> {
        return requestKit.netManager.processVerification(
            verificationType = VerificationType.SELFIE,
            mapper = SelfieUploadMapper(),
            request = {
                selfieUploadApi.uploadSelfie(
                    verificationId = prefetchDataHolder.prefetchedData.verificationId,
                    filePath = path,
                )
            }
        )
    }
}
