/*
 * Receives analytic events. Analytics and WSTracker both implement it.
 */
package com.obtafen.mati_sdk.analytics

import com.obtafen.mati_sdk.analytics.events.AnalyticEvent

internal interface Tracker {
    fun emit(event: AnalyticEvent)
}
