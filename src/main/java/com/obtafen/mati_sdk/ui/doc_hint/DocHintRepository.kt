/*
 * Asks the server to skip a custom-document step for the current verification. The call runs
 * through the network manager with a 15-second timeout, and DocHintSkipMapper turns the reply into
 * a step result with no payload.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.api.SkipApi
import com.obtafen.mati_sdk.server.verification.StepVerificationResult

internal class DocHintRepository(private val requestKit: RequestKit, private val skipApi: SkipApi) {
    companion object {
        private const val TIMEOUT = 15_000L
    }

    /**
     * Getters read requestKit on every access, so the current access data and network manager are
     * used at each call.
     */
    private val accessData get() = requestKit.accessData
    private val netManager get() = requestKit.netManager

    suspend fun skip(documentType: String, group: Int): StepVerificationResult<Unit> =
        netManager.processVerification(
            TIMEOUT,
            VerificationType.CUSTOM_DOCUMENT,
            DocHintSkipMapper(),
            null,
            true
        ) {
            // Sends the current verification id and the custom-document type's own id along with
            // the chosen document type and group.
            skipApi.skipDoc(
                accessData.verificationId,
                VerificationType.CUSTOM_DOCUMENT.id,
                documentType,
                group
            )
        }
}
