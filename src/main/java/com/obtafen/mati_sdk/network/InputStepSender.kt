/*
 * Converts each input with the scope's mapper and sends it into the shared result channel.
 */
package com.obtafen.mati_sdk.network

import com.obtafen.mati_sdk.models.clean.input.Input

import kotlinx.coroutines.flow.FlowCollector

internal class InputStepSender(private val job: VerificationHistoryCollector) :
    FlowCollector<Input> {

    override suspend fun emit(value: Input) {
        // Inputs that arrive after the channel is closed are dropped.
        if (!job.parent.channel.isClosedForSend) {
            job.parent.channel.send(job.parent.mapper.inputJoinRoomMapper(value))
        }
    }
}
