/*
 * ViewModel for entering and checking an SMS code. verify() ignores codes that are not four
 * characters long, shows Loading, calls the repository on the IO dispatcher and turns the returned
 * error type into the next State. liveState merges that state with the countdown text in
 * mutableLiveCounter. An attempt counter replaces any state with TryAnotherPhoneNumber once five
 * codes have been wrong.
 */
package com.obtafen.mati_sdk.ui.phonevalidation.vm

import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.ui.phonevalidation.PhoneVerificationRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SmsCodeInputVM(private val phoneVerificationRepo: PhoneVerificationRepo) :
    ViewModel() {

    internal val mutableLiveState = MutableLiveData<State>().apply {
        postValue(State.None)
    }

    internal val mutableLiveCounter = MutableLiveData<String>()

    // Combines the current state with the resend countdown text
    val liveState = MediatorLiveData<State>().apply {
        addSource(mutableLiveState) {
            postValue(
                when {
                    // The counter is checked before the state type on every emission. At five or
                    // more it overrides whatever state was posted.
                    attemptsCount >= 5 -> State.TryAnotherPhoneNumber
                    it is State.SmsInput -> it.apply {
                        // apply changes the posted object itself, so this same instance now
                        // carries the countdown text. A null counter becomes an empty string.
                        timeBeforeNextTry = mutableLiveCounter.value ?: ""
                    }
                    it is State.Error -> it.apply {
                        timeBeforeNextTry = mutableLiveCounter.value ?: ""
                    }
                    else -> it
                }
            )
        }

        addSource(mutableLiveCounter) {
            postValue(
                when {
                    attemptsCount >= 5 -> State.TryAnotherPhoneNumber
                    // A counter tick re-emits the current state with the new text. The cast is
                    // guarded by the is-check on the line above.
                    mutableLiveState.value is State.SmsInput -> (mutableLiveState.value as State.SmsInput).apply {
                        timeBeforeNextTry = it ?: ""
                    }
                    mutableLiveState.value is State.Error -> (mutableLiveState.value as State.Error).apply {
                        timeBeforeNextTry = it ?: ""
                    }
                    else -> mutableLiveState.value ?: State.None
                }
            )
        }
    }

    private var attemptsCount = 0

    fun resetAttemptsCount() {
        // postValue is asynchronous, so the counter is zeroed before observers see None.
        mutableLiveState.postValue(State.None)
        attemptsCount = 0
    }

    private fun updateStateIfNeeded(newState: State) {
        // Data classes compare by field and objects by identity, so a second Loading is skipped.
        // value may still lag behind a postValue that has not run yet.
        if (newState != mutableLiveState.value) {
            mutableLiveState.postValue(newState)
        }
    }

    fun verify(code: String, phoneDigits: String, selectedCountry: Country) {
        if (code.length != 4) return
        updateStateIfNeeded(State.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            val result = phoneVerificationRepo.verifyPhoneNumber(
                phoneDigits,
                selectedCountry,
                code,
            )

            // For example, the fifth wrong code raises attemptsCount to 5. The Error is then
            // posted, but liveState emits TryAnotherPhoneNumber in its place.
            val nextState: State = when (result.error?.type) {
                null -> State.SmsVerified
                MediaVerificationError.INPUT_LOCKED -> State.SmsVerified
                MediaVerificationError.PHONE_TOO_MANY_RESENDS -> State.TryAnotherPhoneNumber
                MediaVerificationError.PHONE_TOO_MANY_ATTEMPTS -> State.TryAnotherPhoneNumber
                MediaVerificationError.PHONE_NOT_ENOUGH_PARAMS -> {
                    State.TryAnotherPhoneNumber
                }
                MediaVerificationError.PHONE_INVALID_PHONE_NUMBER -> {
                    State.TryAnotherPhoneNumber
                }
                else -> {
                    // A wrong code uses up one of the attempts.
                    attemptsCount++
                    State.Error(
                        smsCode = result.error!!.type.id,
                        errorId = result.error!!.type.title,
                        timeBeforeNextTry = ""
                    )
                }
            }

            // This runs on an IO thread, which is why updateStateIfNeeded posts rather than sets
            // the value.
            updateStateIfNeeded(nextState)
        }
    }

    sealed class State {
        object None : State()
        /**
         * timeBeforeNextTry is a var so that liveState can write the countdown into it.
         */
        data class SmsInput(val smsCode: String, var timeBeforeNextTry: String) : State()
        object Loading : State()
        data class Error(
            val smsCode: String,
            @StringRes val errorId: Int,
            var timeBeforeNextTry: String
        ) : State()

        object SmsVerified : State()
        object TryAnotherPhoneNumber : State()
        object AttemptsExhausted : State()
    }
}
