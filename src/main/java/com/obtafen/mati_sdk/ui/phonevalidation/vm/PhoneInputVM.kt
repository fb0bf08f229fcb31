/*
 * Drives a phone-entry screen: typed digits and a chosen country are reformatted into a PhoneInput
 * state, valid numbers are sent to the API for an SMS, and sending is limited by an attempt count
 * and a one-minute resend countdown. Callers write through setCountryCode, setPhoneDigits,
 * verifyPhone or verifyPhoneNumber, which update mutableLiveState. liveState merges that state
 * with the countdown text from mutableLiveCounter, turning input that matches the last sent number
 * into Resend. Each completed send, failed or not, raises phoneInputCount and restarts the ticker,
 * and more than three completed sends keep liveState at AttemptsExhausted. skip asks the
 * repository to skip the step and reports SkipSuccess or SkipError.
 */
package com.obtafen.mati_sdk.ui.phonevalidation.vm

import android.telephony.PhoneNumberUtils
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.models.api.response.ApiResponse
import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.server.api.PhoneInputApi
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.ui.phonevalidation.PhoneVerificationRepo
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker

/**
 * Views should read liveState, which is derived from mutableLiveState and the countdown text;
 * mutableLiveState holds the unmerged state written by the methods below.
 */
internal class PhoneInputVM(
    internal val phoneVerificationRepo: PhoneVerificationRepo,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val phoneInputApi: PhoneInputApi
) : ViewModel() {

    /**
     * One minute in milliseconds, the wait after each send before the countdown text becomes
     * empty.
     */
    private val ATTEMPT_DELAY_MS = 60 * 1000

    /**
     * Starts as None through postValue, so value stays null until the main thread delivers the
     * post; until then verifyPhone does nothing and setCountryCode takes its default branch.
     */
    internal val mutableLiveState = MutableLiveData<State>().apply {
        postValue(State.None)
    }
    private val mutableLiveCounter = MutableLiveData<String>()

    /**
     * Formats remaining milliseconds as minutes and seconds, and UTC keeps the device offset out
     * of the result, e.g. 59000 ms gives 00:59.
     */
    private val formatter = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Number of sends that got a response, failures included; once it is above three every merged
     * state becomes AttemptsExhausted.
     */
    private var mutablePhoneInputCount: Int = 0
    /**
     * Dialing code followed by the digits of the last sent number, with no plus sign, e.g. code 52
     * and 55 1234 5678 give 525512345678; typed input is compared against it to detect a resend.
     */
    private var mutableLastVerifiedPhone = ""

    val phoneInputCount: Int
        get() = mutablePhoneInputCount

    /**
     * The digits of the last number an SMS was sent to, as typed, for a resend.
     */
    var phoneNumber: String? = null
        private set

    /**
     * Each new input state is merged with the latest countdown text, which is empty before any
     * send.
     */
    val liveState: MediatorLiveData<State> = MediatorLiveData<State>().apply {
        addSource(mutableLiveState) {
            value = mergeStateAndCounter(it, mutableLiveCounter.value ?: "")
        }
        // Changing only the countdown re-merges it into the current input state. This lets the
        // Resend time update without a new input state. liveCounter is a getter over
        // mutableLiveCounter, which is already set at this point.
        // A sent number's PhoneVerified is not merged again, or its screen would open twice.
        addSource(liveCounter) { counter ->
            mutableLiveState.value?.takeIf { it !is State.PhoneVerified }?.let { value = mergeStateAndCounter(it, counter) }
        }
    }

    /**
     * Tick channel of the running countdown; resetCounter cancels the previous one before
     * replacing it, so only one countdown runs at a time.
     */
    var ticker: ReceiveChannel<Unit>? = null

    /**
     * Runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            collectCountrySelection()
        }
    }

    val liveCounter: LiveData<String>
        get() = mutableLiveCounter


    // Turns the input state into a resend state while the entered number is the one just verified
    internal fun mergeStateAndCounter(
        naturalState: State,
        counterValue: String
    ): State {
        // The attempt limit overrides every other state, so once more than three sends have
        // completed no input leaves AttemptsExhausted.
        return if (phoneInputCount > 3) {
            State.AttemptsExhausted
        } else {
            when (naturalState) {
                is State.PhoneInput -> {
                    // Example: after one send to 525512345678, retyping 55 1234 5678 with code 52
                    // gives a Resend carrying the countdown, while a different number or country
                    // gives the plain input; Error, Loading and the other states pass through
                    // unchanged.
                    if (phoneInputCount >= 1
                        && "${naturalState.selectedCountry.dialingCode}${naturalState.phoneDigits.filter { it.isDigit() }}" == mutableLastVerifiedPhone
                    ) {
                        State.Resend(
                            naturalState.selectedCountry,
                            naturalState.phoneDigits,
                            naturalState.isValid,
                            counterValue
                        )
                    } else {
                        naturalState
                    }
                }
                else -> naturalState
            }
        }
    }

    /**
     * Reformats the current digits under the new country, or starts with empty digits when neither
     * input nor resend is shown, such as after an error, during loading or before the first state
     * is delivered.
     */
    fun setCountryCode(givenCountry: Country) {
        when (val state = liveState.value) {
            is State.Resend -> {
                updateIfNeeded(
                    formatPhoneDigits(
                        givenCountry,
                        state.phoneDigits
                    )
                )
            }
            is State.PhoneInput -> updateIfNeeded(
                formatPhoneDigits(
                    givenCountry,
                    state.phoneDigits
                )
            )
            else -> updateIfNeeded(
                formatPhoneDigits(
                    givenCountry,
                    ""
                )
            )
        }
    }

    fun setPhoneDigits(givenPhoneDigits: String) {
        // Null unless the unmerged state is PhoneInput; only the Error branch uses it, falling
        // back to the error's own country.
        val selectedCountry = (mutableLiveState.value as? State.PhoneInput)?.selectedCountry

        // Digits equal to the ones shown post nothing; in Loading, None and the other states
        // typing is ignored.
        when (val state = liveState.value) {
            is State.Error -> mutableLiveState.postValue(formatPhoneDigits(selectedCountry ?: state.selectedCountry, givenPhoneDigits))
            is State.PhoneInput -> if (state.phoneDigits != givenPhoneDigits) {
                mutableLiveState.postValue(
                    formatPhoneDigits(
                        state.selectedCountry,
                        givenPhoneDigits
                    )
                )
            }
            is State.Resend -> if (state.phoneDigits != givenPhoneDigits) {
                mutableLiveState.postValue(
                    formatPhoneDigits(
                        state.selectedCountry,
                        givenPhoneDigits
                    )
                )
            }
            else -> {}
        }

    }

    fun setError(
        selectedCountry: Country,
        phoneDigits: String,
        @StringRes error: Int
    ) {
        updateIfNeeded(
            State.Error(
                selectedCountry,
                phoneDigits,
                error
            )
        )
    }

    /**
     * Sends only from an input or resend state that holds a valid number; an invalid one becomes
     * an invalid-number Error, and any other state is reset to None.
     */
    fun verifyPhone(scope: CoroutineScope) {
        liveState.value?.let {
            when (it) {
                is State.PhoneInput -> {
                    if (it.isValid) {
                        sendSms(it.selectedCountry, it.phoneDigits)
                    } else {
                        updateIfNeeded(
                            State.Error(
                                it.selectedCountry,
                                it.phoneDigits,
                                R.string.error_invalid_phone_number
                            )
                        )
                    }
                }
                is State.Resend -> {
                    if (it.isValid) {
                        sendSms(it.selectedCountry, it.phoneDigits)
                    } else {
                        updateIfNeeded(
                            State.Error(
                                it.selectedCountry,
                                it.phoneDigits,
                                R.string.error_invalid_phone_number
                            )
                        )
                    }
                }
                else -> {
                    updateIfNeeded(
                        State.None
                    )
                }
            }
        }
    }

    /**
     * The typed digits, formatted for the selected country, then sent as verifyPhone sends them.
     */
    fun verifyPhoneNumber(phoneDigits: String) {
        val selectedCountry = when (val state = liveState.value) {
            is State.PhoneInput -> state.selectedCountry
            is State.Resend -> state.selectedCountry
            is State.Error -> state.selectedCountry
            else -> return
        }
        // Set directly rather than posted so that, while liveState is observed, it already holds
        // the merged state when verifyPhone reads it; this requires the main thread.
        mutableLiveState.value = formatPhoneDigits(selectedCountry, phoneDigits)
        verifyPhone(viewModelScope)
    }

    private fun sendSms(selectedCountry: Country, phoneDigits: String) {
        // Kept with its typed formatting so a resend can reuse it.
        phoneNumber = phoneDigits
        viewModelScope.launch {
            updateIfNeeded(State.Loading)
            // Only digits go to the API; separators added by formatting are dropped.
            val phone = phoneDigits.filter { it.isDigit() }

            val verificationId = prefetchDataHolder.prefetchedData.verificationId
            val response = phoneInputApi.sendSms(
                verificationId = verificationId,
                phoneNumber = phone,
                selectedCountry = selectedCountry
            )

            // Any response other than success is shown as an invalid-number error, whatever its
            // cause.
            if (response is ApiResponse.Success) {
                updateIfNeeded(
                    State.PhoneVerified(
                        selectedCountry,
                        phone
                    )
                )
            } else {
                updateIfNeeded(
                    State.Error(
                        selectedCountry,
                        phoneDigits,
                        R.string.error_invalid_phone_number
                    )
                )
            }
            // Failures count as well; resetCounter then restarts the countdown for this number,
            // and its first tick posts AttemptsExhausted once the count is above three.
            mutablePhoneInputCount++
            resetCounter("${selectedCountry.dialingCode}${phone}")
        }
    }

    /**
     * Builds a PhoneInput from raw digits with the platform formatter for the country's region,
     * keeping only the national part because the plus-and-dialing-code prefix is removed.
     */
    private fun formatPhoneDigits(selectedCountry: Country, phoneDigits: String): State {
        return try {
            val formattedNumber = PhoneNumberUtils.formatNumber(
                "+${selectedCountry.dialingCode}${phoneDigits.filter { it.isDigit() }}",
                selectedCountry.code
            )
            val newDigits = formattedNumber.removePrefix("+${selectedCountry.dialingCode}")

            // A number counts as valid only when the formatter inserted separators, e.g.
            // 5512345678 returned as 55 1234 5678 is valid, while digits returned unchanged are
            // not.
            return State.PhoneInput(
                selectedCountry,
                newDigits,
                newDigits.any { !it.isDigit() }
            )
        } catch (e: Exception) {
            // Any exception during formatting keeps the raw digits and marks them invalid.
            State.PhoneInput(
                selectedCountry,
                phoneDigits,
                false
            )
        }
    }

    /**
     * Posts only when the new state differs from the current value by data-class equality; the
     * check sees only values already set, not posts still pending.
     */
    private fun updateIfNeeded(newState: State) {
        if (newState != mutableLiveState.value) {
            mutableLiveState.postValue(newState)
        }
    }

    /**
     * Records the sent number and restarts the countdown from now; the ticker fires at once and
     * then every second.
     */
    private fun resetCounter(phone: String) {
        // Fixed before the coroutine starts, so a late start shortens the countdown rather than
        // extending it.
        val targetTimestamp = System.currentTimeMillis() + ATTEMPT_DELAY_MS
        mutableLastVerifiedPhone = phone
        viewModelScope.launch {
            ticker?.cancel()
            ticker = ticker(delayMillis = 1000, initialDelayMillis = 0)

            ticker?.consumeEach {
                // Recomputed from the clock on every tick, so late or skipped ticks do not make
                // the display drift.
                val timeRemainMs = targetTimestamp - System.currentTimeMillis()

                when {
                    // Checked first, so reaching the limit stops the countdown at the next tick.
                    phoneInputCount > 3 -> {
                        mutableLiveState.postValue(State.AttemptsExhausted)
                        ticker?.cancel()
                    }

                    timeRemainMs > 0 -> {
                        mutableLiveCounter.postValue(formatter.format(Date(timeRemainMs)))
                    }
                    else -> {
                        // Cancelling stops the loop, and the empty text leaves Resend with no time
                        // shown.
                        ticker?.cancel()
                        mutableLiveCounter.postValue("")
                    }
                }


            }
        }
    }

    /**
     * Asks the repository to skip phone validation, off the main thread.
     */
    fun skip() {
        // Set directly so Loading shows before the request starts; the results are posted because
        // they arrive on an IO thread.
        mutableLiveState.value = State.Loading

        viewModelScope.launch(Dispatchers.IO) {
            phoneVerificationRepo.skip().let { result ->
                result.error?.let {
                    // An INPUT_SKIPPED error is taken as a completed skip, and any other error
                    // becomes SkipError.
                    mutableLiveState.postValue(
                        if (it.type == MediaVerificationError.INPUT_SKIPPED) {
                            State.SkipSuccess
                        } else {
                            State.SkipError(it)
                        }
                    )
                    return@launch
                }
                mutableLiveState.postValue(State.SkipSuccess)
            }
        }
    }


    /**
     * Sets None directly, so it must run on the main thread; liveState then shows None unless more
     * than three sends have completed.
     */
    fun dropState() {
        mutableLiveState.value = State.None
    }

    /**
     * Screen states: the methods here write PhoneInput, Error and the others to mutableLiveState,
     * while Resend is only produced by merging in liveState.
     */
    sealed class State {
        object None : State()
        object SkipSuccess : State()
        data class SkipError(val error: VerificationError) : State()
        data class PhoneInput(
            val selectedCountry: Country,
            val phoneDigits: String,
            val isValid: Boolean
        ) : State()

        data class Resend(
            val selectedCountry: Country,
            val phoneDigits: String,
            val isValid: Boolean,
            val timeRemain: String
        ) : State()

        object Loading : State()
        data class Error(
            val selectedCountry: Country,
            val phoneDigits: String,
            @StringRes val errorMessage: Int
        ) : State()

        object AttemptsExhausted : State()

        data class PhoneVerified(
            val selectedCountry: Country,
            val phone: String
        ) : State()
    }
}
