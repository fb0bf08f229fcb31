/*
 * Builds DataPrefetchVm for Koin, resolving all five constructor dependencies from the calling
 * scope by their declared types; caller parameters are never read, so none need passing.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.data_prefetch.DataPrefetchVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataPrefetchVmFactory : (Scope, ParametersHolder) -> DataPrefetchVm {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DataPrefetchVm {
        return DataPrefetchVm(
            savedState = scope.get(),
            socketManager = scope.get(),
            dataPrefetchRepo = scope.get(),
            prefetchDataSaveStateHandler = scope.get(),
            prefetchDataHolder = scope.get(),
        )
    }
}
