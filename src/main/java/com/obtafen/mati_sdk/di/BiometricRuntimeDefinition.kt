/*
 * Koin definition that builds a BiometricRuntimeRepo with its no-argument constructor, using
 * neither the scope nor any passed parameters.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BiometricRuntimeDefinition : (Scope, ParametersHolder) -> BiometricRuntimeRepo {

  override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricRuntimeRepo {
    return BiometricRuntimeRepo()
  }
}
