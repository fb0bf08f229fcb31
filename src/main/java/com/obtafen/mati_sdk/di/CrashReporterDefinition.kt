/*
 * Koin definition that builds SentryCrashReporter, pulling both constructor arguments from the
 * scope by type; call parameters are unused.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.managers.reporter.SentryCrashReporter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CrashReporterDefinition = { scope: Scope, _: ParametersHolder ->
    SentryCrashReporter(
        scope.get(),
        scope.get()
    )
}
