/*
 * Turns each history snapshot into the single input that the manager picks for the scope's
 * verification type and group.
 */
package com.obtafen.mati_sdk.network

import com.obtafen.mati_sdk.models.clean.input.Input

import kotlinx.coroutines.flow.FlowCollector

internal class RetrieveInputCollector(
    private val collector: FlowCollector<Input?>,
    private val job: VerificationHistoryCollector
) : FlowCollector<List<Input>> {

    override suspend fun emit(value: List<Input>) {
        val input =
            job.parent.manager.retrieveVerificationObject(
                value,
                job.parent.verificationType,
                job.parent.group
            )
        // A null lookup is emitted as well; the history collector filters it out.
        collector.emit(input)
    }
}
