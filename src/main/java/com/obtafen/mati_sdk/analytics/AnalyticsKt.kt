@file:JvmName("AnalyticsKt")

package com.obtafen.mati_sdk.analytics

import com.obtafen.mati_sdk.analytics.events.AnalyticEvent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * Resolves Analytics from Koin's root scope on each call. Koin must be started before any event is
 * tracked.
 */
@OptIn(KoinInternalApi::class)
fun track(event: AnalyticEvent) {
        GlobalContext.get()
            .scopeRegistry.rootScope
            .get<Analytics>().emit(event)
}
