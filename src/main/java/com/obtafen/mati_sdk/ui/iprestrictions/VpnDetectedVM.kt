/*
 * Holds the state of a screen shown when the connection-data check reports a restriction, and lets
 * the user run that check again. The starting error comes from the prefetched connection-data
 * input, or from a default VPN-detected error if no such input exists. stateFlow publishes that
 * error as Loaded. tryAgain switches the state to Loading, reruns the connection verification in
 * viewModelScope and publishes Loaded with the new result.
 */
package com.obtafen.mati_sdk.ui.iprestrictions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.api.ConnectionApi
import com.obtafen.mati_sdk.server.verification.ErrorDetails
import com.obtafen.mati_sdk.server.verification.VerificationError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VpnDetectedVM(
    private val requestKit: RequestKit,
    private val connectionApi: ConnectionApi,
    private val prefetchDataHolder: PrefetchDataHolder
) : ViewModel() {

    // The restriction as the connection-data input showed it at the start, with its tries left.
    private val error = prefetchDataHolder.initialInputs.find { it.id == VerificationType.CONNECTION_DATA.id }
        ?.let { VpnDetectMapper().inputJoinRoomMapper(it).error }
        ?: VerificationError(MediaVerificationError.CONNECTION_DATA_VPM_DETECTED, ErrorDetails.RestrictionErrorDetails())

    /**
     * Starts as Loaded rather than Loading, so the first error shows without any request.
     */
    private val mutableStateFlow = MutableStateFlow<State>(State.Loaded(error = error))
    /**
     * Read-only view; only tryAgain writes to the mutable flow.
     */
    val stateFlow: StateFlow<State>
        get() = mutableStateFlow

    fun tryAgain() {
        // Set before the coroutine launches, so observers see Loading at once.
        mutableStateFlow.value = State.Loading
        viewModelScope.launch {
            val verificationResult = requestKit.netManager.processVerification(
                timeout = 15000L,
                verificationType = VerificationType.CONNECTION_DATA,
                mapper = VpnDetectMapper(),
                request = {
                    connectionApi.connect(verificationId = prefetchDataHolder.prefetchedData.verificationId)
                })
            // A null error here means the check passed, so the else branch publishes Loaded(null),
            // the same state the OTHER branch gives.
            val newError = verificationResult.error
            // A generic failure clears the error instead of being shown as a restriction
            if (newError?.type == MediaVerificationError.OTHER) {
                mutableStateFlow.value = State.Loaded(
                    error = null,
                )
            } else {
                mutableStateFlow.value = State.Loaded(
                    error = newError,
                )
            }
        }
    }

    sealed class State {
        object Loading : State()
        /**
         * A null error means there is no restriction to show.
         */
        data class Loaded(val error: VerificationError?) : State()
    }
}
