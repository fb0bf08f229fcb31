/*
 * Koin definition that creates a PrefetchDataHolder with no dependencies; scope and parameters go
 * unused.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PrefetchDataHolderDefinition =
    { _: Scope, _: ParametersHolder ->
        PrefetchDataHolder()
    }
