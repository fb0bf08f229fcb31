/*
 * Adapts a flow of input lists into a flow of looked-up, possibly null inputs, one per list,
 * through RetrieveInputCollector.
 */
package com.obtafen.mati_sdk.network

import com.obtafen.mati_sdk.models.clean.input.Input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RetrieveInputFlow(
    private val source: Flow<List<Input>>,
    private val job: VerificationHistoryCollector
) : Flow<Input?> {

    override suspend fun collect(collector: FlowCollector<Input?>) {
        source.collect(RetrieveInputCollector(collector, job))
    }
}
