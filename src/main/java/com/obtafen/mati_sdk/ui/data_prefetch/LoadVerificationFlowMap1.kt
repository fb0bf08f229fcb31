package com.obtafen.mati_sdk.ui.data_prefetch

import com.obtafen.mati_sdk.models.clean.SocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps upstream socket events to [SocketEvent.RoomJoined]
 */
class LoadVerificationFlowMap1(
    private val upstream: Flow<SocketEvent.SocketEveryEvent?>,
) : Flow<SocketEvent.RoomJoined> {
    /**
     * Collection is cold: nothing reaches upstream until a collector arrives, and each collect
     * call starts a fresh upstream collection. Upstream values may be null; the mapping collector
     * decides what reaches downstream.
     */
    override suspend fun collect(collector: FlowCollector<SocketEvent.RoomJoined>) {
        // Each upstream value goes through the mapping collector, which emits into the downstream one
        upstream.collect(LoadVerificationFlowMap1Collector(collector))
    }
}
