/*
 * Koin definition that builds AnalyticsRegistry; each of its three constructor arguments is
 * resolved from the scope by its declared parameter type.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.analytics.AnalyticsRegistry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AnalyticsRegistryDefinition =
    { scope: Scope, _: ParametersHolder ->
        AnalyticsRegistry(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
