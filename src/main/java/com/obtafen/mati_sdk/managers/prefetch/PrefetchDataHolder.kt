/*
 * In-memory store for one verification session: the flow, initial inputs, prefetched data, web
 * container configs and a fallback config. Callers fill it through the hold methods and read it
 * through properties. The non-null getters use checkNotNull, so reading one before its value is
 * held, or after clearPrefetchData, throws IllegalStateException. PrefetchDataSaveStateHandler
 * copies parts of it to and from a SavedStateHandle.
 */
package com.obtafen.mati_sdk.managers.prefetch

import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.models.clean.verification.VerificationFlow
import com.obtafen.mati_sdk.models.clean.web_config.WebContainerConfig
import com.obtafen.mati_sdk.ui.data_prefetch.model.Config
import com.obtafen.mati_sdk.ui.data_prefetch.model.PrefetchedData

class PrefetchDataHolder {

    private var _verificationFlow: VerificationFlow? = null
    private var _initialInputs: List<Input> = emptyList()
    private var _prefetchedData: PrefetchedData? = null
    private var _webContainerConfig: List<WebContainerConfig>? = null
    private var _config: Config? = null

    val verificationFlow: VerificationFlow
        get() = checkNotNull(_verificationFlow)

    /**
     * Never throws; it is an empty list until inputs are held or after clearing.
     */
    val initialInputs: List<Input>
        get() = _initialInputs

    /**
     * The config inside the prefetched data wins. The one from holdConfig is returned only when
     * there is no prefetched data or its config is null.
     */
    val config: Config?
        get() {
            val config = _prefetchedData?.config
            return if (config != null) {
                config
            } else {
                _config
            }
        }

    val prefetchedData: PrefetchedData
        get() = checkNotNull(_prefetchedData)

    val webContainerConfig: List<WebContainerConfig>
        get() = checkNotNull(_webContainerConfig)

    val hasPrefetchedData: Boolean
        get() = _prefetchedData != null

    fun holdPrefetchData(data: PrefetchedData) {
        _prefetchedData = data
    }


    fun holdConfig(config: Config?) {
        _config = config
    }

    fun holdInitialInputs(initialInputs: List<Input>) {
        _initialInputs = initialInputs
    }

    fun holdVerificationFlow(verificationFlow: VerificationFlow) {
        _verificationFlow = verificationFlow
    }

    fun holdWebContainerConfigs(webContainerConfig: List<WebContainerConfig>) {
        _webContainerConfig = webContainerConfig
    }

    /**
     * Web container configs are not reset, so webContainerConfig still returns them after this
     * call.
     */
    fun clearPrefetchData() {
        _initialInputs = emptyList()
        _verificationFlow = null
        _prefetchedData = null
        _config = null
    }
}
