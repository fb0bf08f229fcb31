package com.obtafen.mati_sdk.network

import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.models.clean.input.InputStatus

import kotlinx.coroutines.flow.FlowCollector

internal class NotInProgressCollector(
    private val collector: FlowCollector<Input>
) : FlowCollector<Input> {

    // Passes on inputs without a status or whose status is not in progress.
    override suspend fun emit(value: Input) {
        // A null status gives a null code, which never equals the in-progress code, so inputs
        // without a status pass through.
        if (value.status?.code != InputStatus.IN_PROGRESS.code) {
            collector.emit(value)
        }
    }
}
