/*
 * Three outcomes: loading, failure with an error code, or prefetched data.
 */
package com.obtafen.mati_sdk.ui.data_prefetch.model

sealed class State{
    object LoadingState: State()
    data class ErrorState(val errorCode: Int): State()
    data class SuccessState(val data: PrefetchedData): State()
}
