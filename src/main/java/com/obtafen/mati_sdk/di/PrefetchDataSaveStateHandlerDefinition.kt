/*
 * Koin definition that creates a PrefetchDataSaveStateHandler with no constructor dependencies;
 * both lambda arguments are ignored.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataSaveStateHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PrefetchDataSaveStateHandlerDefinition =
    { _: Scope, _: ParametersHolder ->
        PrefetchDataSaveStateHandler()
    }
