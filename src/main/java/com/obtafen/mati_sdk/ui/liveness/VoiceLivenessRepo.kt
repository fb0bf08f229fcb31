/*
 * Uploads a recorded voice liveness file at the given path for the current verification, through
 * the network manager with a fixed timeout and a mapper for the reply.
 */
package com.obtafen.mati_sdk.ui.liveness

import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.api.VoiceLivenessUploadApi
import com.obtafen.mati_sdk.server.verification.StepVerificationResult

internal class VoiceLivenessRepo(
    private val requestKit: RequestKit,
    private val voiceLivenessUploadApi: VoiceLivenessUploadApi,
) : VideoRepo {

    override suspend fun upload(path: String): StepVerificationResult<Unit> {
        // verificationId is read inside the request lambda, so its value is taken whenever
        // netManager invokes the lambda, not when upload is called.
        return requestKit.netManager.processVerification(
            timeout = TIMEOUT,
            verificationType = VerificationType.VOICE_LIVENESS,
            mapper = VoiceLivenessVerificationMapper(),
            request = {
                voiceLivenessUploadApi.uploadVoiceLiveness(requestKit.accessData.verificationId, path)
            }
        )
    }

    companion object {
        private const val TIMEOUT = 120_000L
    }
}
