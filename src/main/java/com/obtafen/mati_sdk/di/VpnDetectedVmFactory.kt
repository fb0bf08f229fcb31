/*
 * Creates a VpnDetectedVM, letting Koin supply all three constructor dependencies.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.iprestrictions.VpnDetectedVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VpnDetectedVmFactory : (Scope, ParametersHolder) -> VpnDetectedVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VpnDetectedVM {
        // Each get() is resolved by the declared type of the constructor parameter in its
        // position.
        return VpnDetectedVM(scope.get(), scope.get(), scope.get())
    }
}
