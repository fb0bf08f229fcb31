package com.obtafen.mati_sdk.analytics

import com.obtafen.mati_sdk.analytics.events.AnalyticEvent

/**
 * Fans each event out to every registered tracker. With no trackers set, emit does nothing.
 */
internal class Analytics : Tracker {
    private val trackers = mutableListOf<Tracker>()

    override fun emit(event: AnalyticEvent) {
        trackers.forEach { it.emit(event) }
    }

    /**
     * Replaces rather than appends, so repeated setup never duplicates trackers.
     */
    fun setTrackers(trackers: List<Tracker>) {
        this.trackers.clear()
        this.trackers.addAll(trackers)
    }
}
