/*
 * Koin definition that builds AccessData, resolving its one constructor argument from the scope by
 * type.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.server.AccessData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AccessDataDefinition = { scope: Scope, _: ParametersHolder ->
    AccessData(
        scope.get(),
    )
}
