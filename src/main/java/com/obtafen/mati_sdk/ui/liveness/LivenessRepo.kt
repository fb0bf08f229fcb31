/*
 * Uploads a recorded liveness video as the liveness verification step. upload passes
 * processVerification a timeout, the LIVENESS type, a LivenessVerificationMapper and a block. The
 * block reads the current verificationId and uploads the file at path through videoUploadApi.
 */
package com.obtafen.mati_sdk.ui.liveness

import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.api.VideoUploadApi
import com.obtafen.mati_sdk.server.verification.StepVerificationResult

internal class LivenessRepo(private val requestKit: RequestKit, private val videoUploadApi: VideoUploadApi) : VideoRepo {

    companion object {
        /**
         * 2 * 60 * 1000 = 120,000, passed as processVerification's timeout.
         */
        private const val TIMEOUT = 2 * 60 * 1000L
    }

    override suspend fun upload(path: String): StepVerificationResult<Unit> {
        return requestKit.netManager.processVerification(
            TIMEOUT,
            VerificationType.LIVENESS,
            LivenessVerificationMapper()
        ) {
            val verificationId = requestKit.accessData.verificationId
            videoUploadApi.uploadVideo(verificationId, path)
        }
    }
}
