/*
 * Builds a deferred lookup of CountriesRepo from Koin. The returned lambda does nothing until it
 * is invoked, and each invocation resolves the repo again, passing along the given qualifier and
 * parameter factory.
 */
package com.obtafen.mati_sdk.mati_navigation

import com.obtafen.mati_sdk.ui.document.CountriesRepo
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The lambda's return type is Any, so callers must cast the result to CountriesRepo themselves.
 */
typealias CountriesRepoProvider = () -> Any

// Resolves CountriesRepo from the component's own scope if it has one, otherwise from the root scope.
@OptIn(KoinInternalApi::class)
fun CountriesRepoProvider(
    koinComponent: KoinComponent,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?,
): CountriesRepoProvider = {
    if (koinComponent is KoinScopeComponent) {
        // The scope check runs on each call of the lambda, not when the provider is built.
        koinComponent.scope.get<CountriesRepo>(
            qualifier = qualifier,
            parameters = parameters,
        )
    } else {
        koinComponent.getKoin().scopeRegistry.rootScope.get<CountriesRepo>(
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
