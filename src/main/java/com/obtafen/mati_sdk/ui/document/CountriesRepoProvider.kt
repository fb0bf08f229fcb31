/*
 * Wraps a Koin lookup in a function object: each call to invoke asks Koin, through the given
 * ComponentCallbacks, for a CountriesRepo that matches the optional qualifier and the lazily built
 * parameters.
 */
package com.obtafen.mati_sdk.ui.document

import android.content.ComponentCallbacks

import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CountriesRepoProvider internal constructor(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CountriesRepo {
    override fun invoke(): CountriesRepo {
        return componentCallbacks.get(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
