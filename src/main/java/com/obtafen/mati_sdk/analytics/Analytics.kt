/*
 * Analytics passes each event to every registered tracker in list order. The list starts empty, so
 * events are dropped until setTrackers runs. track looks up the Analytics instance in Koin's root
 * scope.
 */
package com.obtafen.mati_sdk.analytics

import com.obtafen.mati_sdk.analytics.events.AnalyticEvent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

internal class Analytics : Tracker {
    private val trackers = mutableListOf<Tracker>()

    override fun emit(event: AnalyticEvent) {
        trackers.forEach { it.emit(event) }
    }

    fun setTrackers(trackers: List<Tracker>) {
        // Clearing first means each call replaces the trackers rather than adding to them.
        this.trackers.clear()
        this.trackers.addAll(trackers)
    }
}

@OptIn(KoinInternalApi::class)
fun track(event: AnalyticEvent) {
        GlobalContext.get()
            .scopeRegistry.rootScope
            .get<Analytics>().emit(event)
}
