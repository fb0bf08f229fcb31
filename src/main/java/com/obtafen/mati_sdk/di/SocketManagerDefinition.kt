/*
 * Koin definition that builds SocketManager, with both constructor arguments resolved from the
 * scope by type.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.server.SocketManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SocketManagerDefinition = { scope: Scope, _: ParametersHolder ->
    SocketManager(
        scope.get(),
        scope.get()
    )
}
