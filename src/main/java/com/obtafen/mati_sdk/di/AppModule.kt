package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.managers.reporter.CrashReporter
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every binding uses single, so Koin builds each type once on first request and hands the same
 * instance to all later lookups; order here does not matter because scope.get() resolves lazily.
 */
val applicationModule: Module = module {
    single(definition = SocketManagerDefinition)
    single(definition = NetManagerDefinition)
    single(definition = PrefetchDataHolderDefinition)
    single(definition = RequestKitDefinition)
    single(definition = AccessDataDefinition)
    single(definition = SharedPreferenceManagerDefinition)
    single<CrashReporter>(definition = CrashReporterDefinition)
    single(definition = AnalyticsDefinition)
    single(definition = JsonDefinition)
    single(definition = AnalyticsRegistryDefinition)
    single(definition = PrefetchDataSaveStateHandlerDefinition)
}
