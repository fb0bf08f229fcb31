/*
 * Holds the settings and shared objects for one step verification and starts the coroutines that
 * use them. All three coroutines get this same instance, so they share the result channel, mapper,
 * request and job reference.
 */
package com.obtafen.mati_sdk.network

import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class ProcessVerificationScope(
    val manager: NetManager,
    val jobRef: Ref.ObjectRef<CompletableJob>,
    val timeout: Long,
    val channel: Channel<StepVerificationResult<*>>,
    val verificationType: VerificationType,
    val isSkipStep: Boolean,
    val mapper: VerificationResultMapper<*>,
    val request: suspend () -> ApiResponse<*>,
    val group: Int?
) {

    // Starts the three verification coroutines on IO under the shared job; returns the last one.
    fun launchAll(scope: CoroutineScope): Job {
        // The job in the context becomes each coroutine's parent, so completing or cancelling
        // jobRef.element stops all three. The element is read at launch, so replacing it later
        // leaves these coroutines on the old job.
        scope.launch(Dispatchers.IO + jobRef.element) {
            processVerificationStep1(this@ProcessVerificationScope)
        }
        scope.launch(Dispatchers.IO + jobRef.element) {
            processVerificationStep2(this@ProcessVerificationScope)
        }
        return scope.launch(Dispatchers.IO + jobRef.element) {
            VerificationHistoryCollector(this@ProcessVerificationScope).run()
        }
    }
}
