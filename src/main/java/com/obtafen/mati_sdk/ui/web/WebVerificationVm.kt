/*
 * Builds the address of the web verification page for one input type and tracks that page's
 * progress as a state flow. WebCallback methods overwrite the state, and only onHandShake also
 * marks the page as loaded. resetState puts the flow back to Loading and, until a handshake has
 * come, starts a 30-second timer that switches it to ErrorTimeOut. The state starts as Loading
 * with no timer running, so the timeout applies only after resetState is called.
 */
package com.obtafen.mati_sdk.ui.web

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class WebVerificationVm(
    private val type: String,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val webVerificationBaseUrl: String
) : ViewModel() {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    sealed class State {
        object Loading : State()
        object Success : State()
        object HandShake : State()
        object ErrorTimeOut : State()
        object Skip : State()
        object Interrupt : State()
        object Error : State()
    }

    val state: StateFlow<State> get() = _state
    /**
     * Only ever goes from false to true, in onHandShake. Once it is set, resetState starts no more
     * timers, and any timer still running leaves the state alone.
     */
    internal var isPageLoaded = false
        private set

    fun createWebUrl(): String = with(prefetchDataHolder) {
        val data = prefetchedData
        "$WEB_URL_PARAM_SCHEME$webVerificationBaseUrl${webContainerConfig.first { it.inputID == type }.retrievingURI}"
            .let { Uri.parse(Uri.decode(it)).buildUpon() }
            .appendQueryParameter(WEB_URL_PARAM_MOBILE, "true")
            .apply { obtaFenColorInWebContainerFormat()?.let { appendQueryParameter(WEB_URL_PARAM_COLOR, it) } }
            .appendQueryParameter(WEB_URL_PARAM_LOCALE, config?.fixedLanguage ?: LocaleManager.languageId)
            .appendQueryParameter(WEB_URL_PARAM_CLIENT_ID, data.clientId)
            .appendQueryParameter(WEB_URL_PARAM_FLOW_ID, verificationFlow.id)
            .appendQueryParameter(WEB_URL_PARAM_IDENTITY_ID, data.identityId)
            .appendQueryParameter(WEB_URL_PARAM_VERIFICATION_ID, data.verificationId)
            .build().toString()
    }

    inner class WebCallback {
        fun onHandShake() {
            _state.value = State.HandShake
            isPageLoaded = true
        }
        fun onSuccess() { _state.value = State.Success }
        fun onInterrupt() { _state.value = State.Interrupt }
        fun onFailure() { _state.value = State.Error }
        fun onSkip() { _state.value = State.Skip }
    }
    /**
     * Each call launches its own timer in viewModelScope without cancelling earlier ones.
     */
    private fun scheduleTimerOnLoading() {
        viewModelScope.launch {
            delay(PAGE_LOADING_TIMEOUT)
            if (!isPageLoaded) {
                _state.value = State.ErrorTimeOut
            }
        }
    }
    /**
     * Sets Loading again so the collector can react to the next state, since StateFlow drops
     * repeats of the same value; until a handshake has come, the timer starts again.
     */
    fun resetState(){
        _state.value = State.Loading
        if (!isPageLoaded) scheduleTimerOnLoading()
    }


    /**
     * Keeps only the low 24 bits, dropping alpha, so a buttonColor of 0xFF3366CC gives "3366cc". A
     * null config or color yields null, and createWebUrl then leaves out the color parameter.
     */
    private fun obtaFenColorInWebContainerFormat(): String? = with(prefetchDataHolder.config?.buttonColor) {
        if (this == null) return@with null
        String.format("%06x",this.and(0xffffff))
    }
    companion object {
        /**
         * In milliseconds, so 30 seconds.
         */
        private const val PAGE_LOADING_TIMEOUT = 30_000L
        //URL
        private const val WEB_URL_PARAM_SCHEME = "https://"


        private const val WEB_URL_PARAM_TYPE = "type"
        private const val WEB_URL_PARAM_MOBILE = "mobile"
        private const val WEB_URL_PARAM_COLOR = "color"
        private const val WEB_URL_PARAM_LOCALE = "locale"
        private const val WEB_URL_PARAM_CLIENT_ID = "merchantToken"
        private const val WEB_URL_PARAM_FLOW_ID = "flowId"
        private const val WEB_URL_PARAM_IDENTITY_ID = "identityId"
        private const val WEB_URL_PARAM_VERIFICATION_ID = "verificationId"

    }
}
