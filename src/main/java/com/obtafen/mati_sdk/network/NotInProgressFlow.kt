/*
 * Wraps an input flow so that collectors see only inputs whose status is not in progress; inputs
 * with a null status pass through.
 */
package com.obtafen.mati_sdk.network

import com.obtafen.mati_sdk.models.clean.input.Input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotInProgressFlow(private val source: Flow<Input>) : Flow<Input> {

    override suspend fun collect(collector: FlowCollector<Input>) {
        source.collect(
            NotInProgressCollector(
                collector
            )
        )
    }
}
