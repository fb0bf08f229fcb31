/*
 * Starts uploading the video at the given path as soon as the view model is created, and publishes
 * the outcome as a StateFlow that begins at Uploading. No error, or an input-locked error, yields
 * Success. Any other error yields Error, and before that any voice liveness text in the error
 * details is copied into the biometric runtime repo.
 */
package com.obtafen.mati_sdk.ui.liveness

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.server.verification.ErrorDetails
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class VideoUploadVm(
    private val videoRepo: VideoRepo,
    private val path: String,
    private val biometricRuntimeRepo: BiometricRuntimeRepo
) : ViewModel() {

    sealed class State {
        object Uploading : State()
        data class Error(val error: VerificationError) : State()
        object Success : State()
    }

    private val _state = MutableStateFlow<State>(State.Uploading)
    /**
     * A StateFlow hands a late collector its current value, so a result reached before the screen
     * starts observing is still delivered.
     */
    val state: StateFlow<State> = _state

    init {
        // The upload runs on the IO dispatcher inside viewModelScope, so it is cancelled if the
        // view model is cleared first. A StateFlow's value may be set from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            _state.value = videoRepo.upload(
                path
            ).error?.let { error ->
                // An input-locked error is treated as a successful upload
                if (error.type != MediaVerificationError.INPUT_LOCKED) {
                    val voiceLivenessErrorDetails =
                        error.details as? ErrorDetails.VoiceLivenessErrorDetails
                    voiceLivenessErrorDetails?.text?.let { text ->
                        biometricRuntimeRepo.voiceDataText = text
                    }
                    State.Error(error)
                } else {
                    State.Success
                }
            } ?: State.Success
        }
    }

    /**
     * Leads the screen through the upload's states until the screen goes away.
     */
    internal suspend fun loadVideoFrames(fragment: VideoUploadFragment) = VideoUploadStateObserver(fragment).observe()

}
