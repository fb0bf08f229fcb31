/*
 * Koin definition that builds NetManager from one scope-resolved dependency, matched by its
 * constructor parameter type.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.network.NetManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val NetManagerDefinition = { scope: Scope, _: ParametersHolder ->
    NetManager(
        scope.get()
    )
}
