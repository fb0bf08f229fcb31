/*
 * Koin definition that builds RequestKit, resolving its two constructor arguments from the scope
 * by their types.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.server.RequestKit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val RequestKitDefinition = { scope: Scope, _: ParametersHolder ->
    RequestKit(
        scope.get(),
        scope.get()
    )
}
