/*
 * Records a voice liveness video with audio: the camera preview and recording come from
 * VideoCameraFragment, and this class reacts to the state flow that parent publishes. The Initial
 * and Preview states reset the action button to Start, Recording turns it into a Done button, and
 * a finalized recording either navigates to the upload screen with the saved file path or to an
 * error screen. Reaching the maximum duration or tapping Done both hide the button and stop
 * recording. The digits to say come from BiometricRuntimeRepo, and the on-screen instruction has
 * its placeholders replaced with flag emoji.
 */
package com.obtafen.mati_sdk.ui.liveness

import android.os.Bundle
import android.view.View
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.net.toFile
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentVoiceLivenessBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.camera.VideoCameraFragment
import com.obtafen.mati_sdk.ui.camera.VideoCameraFragment.State
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import com.obtafen.mati_sdk.ui.permission_denial.PermissionDenialInfoFragment
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import com.obtafen.mati_sdk.ui.utils.toFlagEmoji
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class VoiceLivenessFragment :
    VideoCameraFragment(R.layout.fragment_voice_liveness) {

    private val binding by viewBinding(FragmentVoiceLivenessBinding::bind)

    private val biometricRuntimeRepo: BiometricRuntimeRepo by inject()

    override val previewView: PreviewView
        get() = binding.previewView

    override val audioEnabled: Boolean
        get() = true

    override val maxDuration: Long
        get() = VIDEO_MAX_DURATION

    override val screenName: String
        get() = "voicelivenessCamera"

    override var lensFacing: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector runs in the view lifecycle scope, so it stops when the view is destroyed
        // and restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            state.collect {
                when (it) {
                    is State.Initial -> setValues(false)
                    is State.Preview -> setValues(true)
                    is State.Recording -> changeActionBehaviour()
                    is State.Recorded -> onVideoTaken(it.event)
                    is State.CameraIsAbsent -> onCamerasNotFound()
                    is State.MaxDurationReached -> stopVoiceLiveness()
                }
            }
        }
    }

    private fun onVideoTaken(event: VideoRecordEvent.Finalize) {
        // ERROR_NONE and ERROR_FILE_SIZE_LIMIT_REACHED both lead to upload, because CameraX still
        // writes a usable file when the size limit stops a recording.
        when (event.error) {
            VideoRecordEvent.Finalize.ERROR_NONE,
            VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED -> {
                navigation.navigateTo(VideoUploadFragment.destination(event.outputResults.outputUri.toFile().absolutePath, 0, true, BiometryType.VOICE_LIVENESS))
                // Shows the button again after stopVoiceLiveness made it invisible.
                binding.doneTv.isVisible = true
            }
            // A source-inactive finalize navigates nowhere and only reaches dropState below.
            VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> {
            }
            else -> navigation.navigateTo(
                BaseErrorFragment.destination(
                    prepareMediaErrorScreenData(
                        title = getString(R.string.mati_hardware_error_heading),
                        subHeading = "",
                        primaryCTALabel = getString(R.string.label_try_again)
                    )
                )
            )
        }
        // Runs after every finalize outcome, including the ignored source-inactive case.
        dropState()
    }

    private fun onCamerasNotFound() {
        navigation.navigateTo(
            BaseErrorFragment.destination(
                prepareMediaErrorScreenData(
                    title = getString(R.string.mati_hardware_error_heading),
                    subHeading = getString(R.string.mati_hardware_error_desc),
                    primaryCTALabel = getString(R.string.label_try_again)
                )
            )
        )
        dropState()
    }

    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }

    /**
     * In Initial the button shows Start but has no listener; in Preview a tap starts recording.
     */
    private fun setValues(enableAction: Boolean) {
        resetActionButton(enableAction)
        binding.digitsTv.text = biometricRuntimeRepo.voiceDataText
        var newSentence = requireContext().getString(R.string.LivenessVoiceCapturesayDigits)
        // Replace each {code} placeholder with the matching flag emoji
        while (newSentence.contains("{", true)) {
            val newFlag = newSentence.substringAfter("{").substringBefore('}')
            newSentence = "\\{(.*?)\\}".toRegex().replaceFirst(newSentence, newFlag.toFlagEmoji())
        }
        binding.titleTv.text = newSentence
    }

    private fun resetActionButton(enable: Boolean) {
        binding.doneTv.setText(R.string.label_start)
        if (enable) {
            // Tapping Start records only through handleFullDiskSpaceOrElse, which receives
            // startRec as its fallback.
            binding.doneTv.setSingleClickListener {
                track(UserAction("startRecordingButton", Clicked(), screenName))
                handleFullDiskSpaceOrElse { startRec() }
            }
        } else {
            // Clearing the listener makes taps do nothing until the Preview state arrives.
            binding.doneTv.setOnClickListener(null)
        }
    }

    /**
     * Called on Recording. The same button becomes Done and stops the recording through
     * stopVoiceLiveness.
     */
    private fun changeActionBehaviour() {
        binding.doneTv.isEnabled = false
        binding.doneTv.setText(R.string.label_done)
        binding.doneTv.setSingleClickListener {
            track(UserAction("doneButton", Clicked(), screenName))
            stopVoiceLiveness()
        }

        // Done stays disabled for the first 1000 ms of recording, so it cannot stop the recording
        // at once; the coroutine is tied to the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            binding.doneTv.isEnabled = true
        }
    }

    private fun stopVoiceLiveness() {
        // isInvisible keeps the button's layout space while hiding it, so the layout does not
        // shift.
        binding.doneTv.isInvisible = true
        stopRec()
    }

    /**
     * Any ordinary denial, whatever permissions are passed, shows the rationale.
     */
    override fun onPermissionDenied(vararg permission: String) {
        onPermissionRationaleShown()
    }

    /**
     * A permanent denial goes to the info screen for that one permission.
     */
    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(PermissionDenialInfoFragment.destination(permission))
    }

    companion object {
        private const val VIDEO_MIN_DURATION = 1000L
        /**
         * 15000 ms, returned through maxDuration, caps a recording at 15 seconds before
         * MaxDurationReached is emitted.
         */
        private const val VIDEO_MAX_DURATION = 15000L

        /**
         * The destination carries an empty Bundle, because the screen reads its text from
         * BiometricRuntimeRepo and not from arguments.
         */
        fun destination() = MatiDestination(
            actionId = R.id.to_voice_liveness,
            args = Bundle()
        )
    }
}
