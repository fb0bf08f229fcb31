package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.analytics.Analytics
import com.obtafen.mati_sdk.analytics.AnalyticsRegistry
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataSaveStateHandler
import com.obtafen.mati_sdk.managers.reporter.CrashReporter
import com.obtafen.mati_sdk.managers.shared_pref.SharedPreferenceManager
import com.obtafen.mati_sdk.network.NetManager
import com.obtafen.mati_sdk.server.AccessData
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.SocketManager
import kotlinx.serialization.json.Json
import org.koin.dsl.module

/**
 * Every binding uses single, so Koin builds each type once on first request and hands the same
 * instance to all later lookups; none of these constructors take injected arguments.
 */
val applicationModule = module {

    single { SocketManager() }
    single { NetManager() }
    single { PrefetchDataHolder() }
    single { RequestKit() }
    single { AccessData() }
    single { SharedPreferenceManager() }
    single { CrashReporter() }
    single { Analytics() }
    // Binds the default Json configuration object itself, so all injected Json users share its
    // defaults.
    single<Json> { Json }
    single { AnalyticsRegistry() }
    single { PrefetchDataSaveStateHandler() }
}
