/*
 * Uploads document pages and returns their verification outcome. Each method passes its API
 * request to NetManager.processVerification together with the shared timeout, a verification type,
 * a new mapper and the page's group. The two methods differ only in the API used, the verification
 * type and the mapper, so the error rules follow DocUploadMapper or CustomDocUploadMapper.
 */
package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.network.NetManager
import com.obtafen.mati_sdk.server.AccessData
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.api.CustomDocUploadApi
import com.obtafen.mati_sdk.server.api.DocumentUploadApi
import com.obtafen.mati_sdk.server.verification.StepVerificationResult

class DocUploadRepository(
    private val requestKit: RequestKit,
    private val documentUploadApi: DocumentUploadApi,
    private val customDocUploadApi: CustomDocUploadApi
) {

    companion object {
        /**
         * The one timeout value passed to processVerification by both uploads.
         */
        private const val TIMEOUT = 15_000L
    }

    /**
     * Both getters read requestKit on each access, so they return its current values rather than
     * values captured at construction.
     */
    private val accessData: AccessData get() = requestKit.accessData
    private val netManager: NetManager get() = requestKit.netManager

    suspend fun uploadDoc(docPageStep: DocPageStep<*>): StepVerificationResult<String> =
        netManager.processVerification(
            timeout = TIMEOUT,
            verificationType = VerificationType.DOCUMENT,
            mapper = DocUploadMapper(),
            group = docPageStep.group
        ) {
            documentUploadApi.uploadDoc(
                verificationId = accessData.verificationId,
                filePath = docPageStep.filePath,
                docPage = docPageStep.docPage
            )
        }

    /**
     * Only CustomDoc pages are accepted here, and the result is a wildcard because
     * CustomDocUploadMapper yields Any? results.
     */
    suspend fun uploadCustomDoc(docPageStep: DocPageStep<CustomDoc>): StepVerificationResult<*> =
        netManager.processVerification(
            timeout = TIMEOUT,
            verificationType = VerificationType.CUSTOM_DOCUMENT,
            mapper = CustomDocUploadMapper(),
            group = docPageStep.group
        ) {
            customDocUploadApi.uploadCustomDoc(
                verificationId = accessData.verificationId,
                filePath = docPageStep.filePath,
                docPage = docPageStep.docPage
            )
        }

}
