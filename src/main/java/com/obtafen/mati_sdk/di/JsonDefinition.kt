/*
 * Koin definition that supplies a kotlinx Json instance set up for tolerant decoding.
 */
package com.obtafen.mati_sdk.di

import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val JsonDefinition = { _: Scope, _: ParametersHolder ->
    Json {
        // Accepts relaxed input such as unquoted keys and string values.
        isLenient = true
        // Skips incoming fields with no matching property instead of throwing.
        ignoreUnknownKeys = true
    }
}
