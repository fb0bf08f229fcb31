/*
 * Runs a two-step session setup and turns the outcome into a DataPrefetchVm.State. It first
 * requests an auth token for a client id and optional flow, then uses that token's access token to
 * create a verification. On success, the state carries ids, the token, metadata and config, and
 * the verification's voice text is stored in the shared BiometricRuntimeRepo.
 */
package com.obtafen.mati_sdk.ui.data_prefetch

import com.obtafen.mati_sdk.Metadata
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.mappers.toIdToken
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.api.response.NewAuthorizationTokenResponse
import com.obtafen.mati_sdk.server.api.InitializationApi
import com.obtafen.mati_sdk.ui.data_prefetch.model.Config
import com.obtafen.mati_sdk.ui.data_prefetch.model.PrefetchedData
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo

internal class DataPrefetchRepo(
    private val initializationApi: InitializationApi,
    private val biometricRuntimeRepo: BiometricRuntimeRepo
) {
    /**
     * Only this entry point is public. The verification step runs only after a successful token
     * call, so its result becomes this method's result.
     */
    suspend fun createAuthTokenIfNeeded(
        clientId: String?,
        flowId: String?,
        metadata: Metadata?,
        config: Config?
    ): DataPrefetchVm.State {
        // A missing client id fails at once, with no network call.
        if (clientId == null) {
            return DataPrefetchVm.State.ErrorState(R.string.label_something_went_wrong)
        }
        val newAuthorizationTokenResponse = initializationApi.createAuthToken(clientId, flowId)
        // This stays the result when the token request fails, so that failure always maps to the
        // generic label and its response code is dropped.
        var dataPrefetchVmState: DataPrefetchVm.State =
            DataPrefetchVm.State.ErrorState(R.string.label_something_went_wrong) // means, nothing has fetched
        when (newAuthorizationTokenResponse) {
            is ApiResponse.Success -> {
                dataPrefetchVmState =
                    createVerificationIfNeeded(
                        newAuthorizationTokenResponse = newAuthorizationTokenResponse.data,
                        clientId = clientId, flowId = flowId, metadata = metadata, config = config
                    )
            }
            is ApiResponse.Error -> {
                // error getting token. Show error message
            }
        }
        return dataPrefetchVmState
    }

    /**
     * The identity id is sent only when a config is given.
     */
    private suspend fun createVerificationIfNeeded(
        newAuthorizationTokenResponse: NewAuthorizationTokenResponse,
        clientId: String,
        flowId: String?,
        metadata: Metadata?,
        config: Config?
    ): DataPrefetchVm.State {
        val newVerificationResponse = initializationApi.createVerification(
            accessToken = newAuthorizationTokenResponse.accessToken,
            flowId = flowId,
            identityId = config?.identityId,
            metadata = metadata
        )
        // On success, a missing id or identityId in the response throws through the non-null
        // assertions instead of returning an error state.
        when (newVerificationResponse) {
            is ApiResponse.Success -> {
                // store recording text
                return DataPrefetchVm.State.VerificationCreateSuccess(
                    prefetchedData = PrefetchedData(
                        clientId = clientId,
                        accessToken = newAuthorizationTokenResponse.accessToken,
                        merchantId = newAuthorizationTokenResponse.toIdToken().merchantId,
                        verificationId = newVerificationResponse.data.id!!,
                        identityId = newVerificationResponse.data.identityId!!,
                        metadata = metadata,
                        config = config
                    )
                ).also {
                    // The voice text is written only on the success path, so a failed verification
                    // leaves any earlier value in place.
                    biometricRuntimeRepo.voiceDataText = newVerificationResponse.data.voiceDataText
                }
            }
            is ApiResponse.Error -> {
                // This error path passes the verification call's response code to ErrorState,
                // unlike the fixed label used elsewhere.
                return DataPrefetchVm.State.ErrorState(newVerificationResponse.responseCode)
            }
        }
    }
}
