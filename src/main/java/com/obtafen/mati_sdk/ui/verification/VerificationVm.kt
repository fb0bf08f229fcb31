/*
 * Holds the state of one verification session and keeps its list of inputs in step with the socket
 * server. On creation it hands the prefetch holder to the save-state handler, starts analytics and
 * the crash reporter, and opens the socket if it is not already connected. It then collects socket
 * events for as long as the ViewModel lives. A room-join event replaces the whole input list, and
 * a result for "connection-data" replaces only that one entry. When cleared it reverses this
 * setup.
 */
package com.obtafen.mati_sdk.ui.verification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.analytics.AnalyticsRegistry
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataSaveStateHandler
import com.obtafen.mati_sdk.managers.reporter.CrashReporter
import com.obtafen.mati_sdk.models.clean.SocketEvent
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.models.clean.input.InputError
import com.obtafen.mati_sdk.models.clean.input.InputStatus
import com.obtafen.mati_sdk.models.clean.verification.VerificationFlow
import com.obtafen.mati_sdk.server.SocketManager
import com.obtafen.mati_sdk.ui.data_prefetch.model.PrefetchedData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class VerificationVm(
    private val analyticsRegistry: AnalyticsRegistry,
    private val savedStateHandle: SavedStateHandle,
    private val prefetchDataSaveStateHandler: PrefetchDataSaveStateHandler,
    private val prefetchDataHolder: PrefetchDataHolder,
    internal val socketManager: SocketManager,
) : ViewModel(), KoinComponent {
    private val reporter: CrashReporter by inject()

    /**
     * Created lazily, on its first read, from the holder's initial inputs, so that read happens
     * only after registerComponents has already run in init.
     */
    private val mutableInputsFlow by lazy { MutableStateFlow(prefetchDataHolder.initialInputs) }
    val inputsFlow: StateFlow<List<Input>>
        get() = mutableInputsFlow
    val verificationFlow: VerificationFlow by lazy { prefetchDataHolder.verificationFlow }
    val initialInputs: List<Input> by lazy { prefetchDataHolder.initialInputs }
    val prefetchedData: PrefetchedData by lazy { prefetchDataHolder.prefetchedData }

    init {
        registerComponents()
        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            socketManager.eventFlow.collect {
                // A socket result for the connection data replaces the matching input
                if (it is SocketEvent.VerificationResultEvent && it.verificationResult.verificationDataResult?.inputId == "connection-data") {
                    // A result carrying an error becomes an ERROR input with its code, and a null
                    // optional counts as false; a result without an error becomes a SUCCESS input
                    // with no error.
                    val newInput = if (it.verificationResult.verificationResultError != null) {
                        Input(
                            id = "connection-data",
                            status = InputStatus.ERROR,
                            error = InputError(
                                code = it.verificationResult.verificationResultError.code,
                                optional = it.verificationResult.optional ?: false
                            )
                        )
                    } else {
                        Input(
                            id = "connection-data",
                            status = InputStatus.SUCCESS,
                        )
                    }
                    // Every entry with id "connection-data" is swapped for newInput. If no entry
                    // has that id, the emitted list equals the old one and the result is dropped.
                    val newInputs = mutableInputsFlow.value.map { input ->
                        if (input.id == "connection-data") {
                            newInput
                        } else {
                            input
                        }
                    }
                    mutableInputsFlow.value = newInputs
                }
                if (it is SocketEvent.RoomJoined) {
                    // Replaces the entire list, so any earlier per-input updates are discarded.
                    mutableInputsFlow.value = it.inputs
                }
            }
        }
    }

    private fun registerComponents() {
        prefetchDataSaveStateHandler.handle(prefetchDataHolder, savedStateHandle)
        analyticsRegistry.initAnalytics()
        reporter.registerUncaughtExceptionHandler()
        // Connects only when no connection is open, so an existing one is reused.
        if (socketManager.connected().not()) {
            socketManager.connect()
        }
    }

    /**
     * Undoes registerComponents: it removes the exception handler, closes the socket and clears
     * the prefetched data before the base cleanup runs.
     */
    override fun onCleared() {
        reporter.unregisterUncaughtExceptionHandler()
        socketManager.disconnect()
        prefetchDataHolder.clearPrefetchData()
        super.onCleared()
    }
}
