/*
 * Koin definition that creates a new Analytics with no dependencies; scope and parameters are
 * ignored.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.analytics.Analytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AnalyticsDefinition = { _: Scope, _: ParametersHolder ->
    Analytics()
}
