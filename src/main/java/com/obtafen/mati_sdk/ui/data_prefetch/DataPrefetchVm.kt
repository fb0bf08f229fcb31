/*
 * Starts a verification session by reading metadata, client id and flow id from the saved state,
 * getting prefetched data from the repo, then connecting the socket and waiting for a room-joined
 * event that carries the verification flow. Results go into the shared PrefetchDataHolder and are
 * copied into the SavedStateHandle, so a recreated view model resumes at the socket step instead
 * of repeating the token step. Progress is published as State values, and all loading runs on one
 * dedicated thread.
 */
package com.obtafen.mati_sdk.ui.data_prefetch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.Metadata
import com.obtafen.mati_sdk.managers.prefetch.ARG_DATA_PREFETCH
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataSaveStateHandler
import com.obtafen.mati_sdk.models.clean.SocketEvent
import com.obtafen.mati_sdk.server.SocketManager
import com.obtafen.mati_sdk.ui.data_prefetch.model.PrefetchedData
import com.obtafen.mati_sdk.logger.LoggerFactory
import com.obtafen.mati_sdk.ui.utils.DebugLogger
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import com.obtafen.mati_sdk.ui.document.CountriesRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class DataPrefetchVm(
    private val savedState: SavedStateHandle,
    private val socketManager: SocketManager,
    private val dataPrefetchRepo: DataPrefetchRepo,
    private val prefetchDataSaveStateHandler: PrefetchDataSaveStateHandler,
    private val prefetchDataHolder: PrefetchDataHolder
) : ViewModel(), KoinComponent {

    /**
     * The usual order is Loading, VerificationCreateSuccess, VerificationFlowLoading, then
     * Success, which is set only after a RoomJoined event has been stored.
     */
    sealed class State {
        object Loading : State()
        class VerificationCreateSuccess(val prefetchedData: PrefetchedData) : State()
        object VerificationFlowLoading : State()
        object Success : State()

        data class ErrorState(val errorCode: Int) : State()

    }

    private val metadata by lazy {
        savedState.get<Metadata>(ARG_METADATA)
    }
    private val clientId by lazy {
        savedState.get<String>(ARG_CLIENT_ID)
    }
    private val flowId by lazy {
        savedState.get<String>(ARG_FLOW_ID)
    }
    /**
     * Initialized during construction, so it forces the metadata lazy at once; null metadata gives
     * a null config, which init handles through safe calls.
     */
    private val config = metadata?.getConfig()

    private val countriesRepo: CountriesRepo by inject()

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> get() = _state

    /**
     * A single thread, so token creation and socket collection never run in parallel; it is
     * declared above init because init launches work on it.
     */
    @ObsoleteCoroutinesApi
    private val flowLoadingContext = newSingleThreadContext("RequestHandler")

    init {

        prefetchDataHolder.holdConfig(config)

        config?.fixedLanguage?.let {
            LocaleManager.persistLanguage(it)
        }
        if (config?.showDebugLogs == true) {
            DebugLogger.enabled = true
            LoggerFactory.setLoggerInstance(DebugLogger)
        }
        // A saved ARG_DATA_PREFETCH entry means the token step already finished before the state
        // was saved, so only the socket step is repeated.
        if (savedState.contains(ARG_DATA_PREFETCH).not()) {
            loadFlowData()
        } else {
            _state.value = State.VerificationFlowLoading
            savedState.get<PrefetchedData>(ARG_DATA_PREFETCH)?.let { prefetchDataHolder.holdPrefetchData(it) }
            viewModelScope.launch(flowLoadingContext) { loadVerificationFlow() }
        }
    }

    fun loadFlowData() {
        viewModelScope.launch(flowLoadingContext) {
            // Resets to Loading when called again, for example as a retry after ErrorState.
            if (_state.value !is State.Loading) {
                _state.value = State.Loading
            }

            val createAuthTokenState = dataPrefetchRepo.createAuthTokenIfNeeded(
                clientId,
                flowId,
                metadata,
                config
            )
            // Whatever state the repo returns is published, ErrorState included; only
            // VerificationCreateSuccess goes on to the socket step.
            _state.value = createAuthTokenState
            if(createAuthTokenState is State.VerificationCreateSuccess){
                prefetchDataHolder.holdPrefetchData(createAuthTokenState.prefetchedData)
                _state.value = State.VerificationFlowLoading
                loadVerificationFlow()
            }
        }
    }

    // Connects to the socket and stores the flow data once the room is joined
    internal suspend fun loadVerificationFlow() {
        // Saved before connecting, so the prefetched data is kept even if the room is never
        // joined.
        prefetchDataSaveStateHandler.putPrefetchData(prefetchDataHolder, savedState)

        socketManager.connect()

        socketManager.eventFlow.filter { socketEvent ->
            socketEvent is SocketEvent.RoomJoined
        }.map {
            it as SocketEvent.RoomJoined
        }.collect {
            // The countries the server sent on connecting go to the repo the screens read.
            countriesRepo.countries = socketManager.countries
            prefetchDataHolder.holdVerificationFlow(it.verificationFlow)
            prefetchDataHolder.holdInitialInputs(it.inputs)
            prefetchDataHolder.holdWebContainerConfigs(it.webContainerConfig)

            // Each RoomJoined event overwrites the held data and saves it again.
            prefetchDataSaveStateHandler.putAllData(prefetchDataHolder, savedState)
            _state.value = State.Success
        }
    }
    override fun onCleared() {
        // After Success the socket and the held data stay in place for the screens that follow; in
        // any other state they are released.
        if (_state.value !is State.Success) {
            socketManager.disconnect()
            prefetchDataHolder.clearPrefetchData()
        }
        super.onCleared()
    }

}
