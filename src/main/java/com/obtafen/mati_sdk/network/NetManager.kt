/*
 * Runs a request and waits for the matching verification result pushed through the socket, racing
 * it against a timeout. processVerification starts three coroutines under a private Job: a timer
 * that sends an error result, a collector that maps matching socket messages, and the request. The
 * first result to reach the shared channel is returned, then the Job is cancelled.
 */
package com.obtafen.mati_sdk.network

import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.server.SocketManager
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

class NetManager(
    private val socketManager: SocketManager,
) {

    suspend fun <T> processVerification(
        timeout: Long = 15000L,
        verificationType: VerificationType,
        mapper: VerificationResultMapper<T>,
        group: Int? = null,
        isSkipStep: Boolean = false,
        request: suspend () -> ApiResponse<*>?,
    ): StepVerificationResult<T> {

        // Rendezvous channel with no buffer: each send suspends until the consumer below receives
        // it, so only the first delivered result is taken.
        val channel = Channel<StepVerificationResult<T>>()

        val jobPromise = Job()

        coroutineScope {
            // Passing jobPromise makes it the parent instead of coroutineScope's job, so
            // coroutineScope returns right away rather than waiting for these children to end.
            launch(jobPromise) {
                launch {
                    // Timeout to stop waiting verificationType
                    delay(timeout)
                    // With the default 15000 ms, an error result is sent 15 s after start unless
                    // the channel is already closed.
                    if (!channel.isClosedForSend) {
                        channel.send(
                            StepVerificationResult(
                                error = VerificationError(MediaVerificationError.OTHER)
                            )
                        )
                    }
                }

                launch {
                    // Drops the first emission, which the constant names the current value, so
                    // only later messages are matched against verificationType.id.
                    socketManager.verificationResult
                        .drop(ITEMS_TO_DROP_CURRENT_VALUE)
                        .filterNotNull()
                        .filter { jsonObject ->
                            getInputId(jsonObject, isSkipStep) == verificationType.id
                        }
                        .collect { inputJsonObject ->
                            if (!channel.isClosedForSend) {
                                channel.send(mapper.inputProcessedMapper(inputJsonObject))
                            }
                        }
                }

                launch {
                    request()
                }
            }
        }

        // Suspends until the first result from either the timer or the collector arrives.
        val result = channel.consumeAsFlow().first()
        channel.close()
        // Stops the timer, collector and request, since none of them is a child of coroutineScope.
        jobPromise.cancel()
        return result
    }


    private fun getInputId(jsonObject: JSONObject, isSkipStep: Boolean): String? {
        return if (isSkipStep) {
            // Skip-step messages carry the input id at the top level rather than under "data".
            jsonObject.optString("id")
        } else {
            // A message without "data" or without the key yields null or "" and is filtered out.
            jsonObject.optJSONObject("data")?.optString("inputId")
        }
    }

    internal fun retrieveVerificationObject(
        inputs: List<Input>,
        verificationType: VerificationType,
        group: Int? = null
    ) = inputs.firstOrNull {
        // The group must match exactly, so a null group only matches inputs whose group is null.
        it.id == verificationType.id && group == it.group
    }

    companion object {
        private const val ITEMS_TO_DROP_CURRENT_VALUE = 1
    }
}
