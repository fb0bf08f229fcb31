/*
 * Wraps a Koin lookup of BiometricRuntimeRepo in a no-argument function, so the repo is looked up
 * only when the function is called.
 */
package com.obtafen.mati_sdk.ui.liveness

import android.content.ComponentCallbacks
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class BiometricRuntimeRepoInjector(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> BiometricRuntimeRepo {
    override fun invoke(): BiometricRuntimeRepo {
        // Each call repeats the lookup through the owner with the stored qualifier and parameters.
        return owner.get<BiometricRuntimeRepo>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
