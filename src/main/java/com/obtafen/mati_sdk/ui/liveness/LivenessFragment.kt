/*
 * Runs the front-camera liveness recording screen: it shows a camera preview and a looping hint
 * animation, and records a silent video of at most 15 seconds. The base camera fragment publishes
 * recording states through `state`. Each state is sent to one UI handler here, which swaps the
 * start/stop button, the hint text and the blinking indicator. A finalized recording either leads
 * to the liveness preview with its file path, leads to a hardware error screen, or is ignored.
 * Every finalized recording then ends with `dropState`.
 */
package com.obtafen.mati_sdk.ui.liveness

import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.blink
import com.obtafen.mati_sdk.databinding.FragmentLivenessBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.ESignVerificationStep
import com.obtafen.mati_sdk.ui.camera.VideoCameraFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import com.obtafen.mati_sdk.ui.permission_denial.PermissionDenialInfoFragment
import com.obtafen.mati_sdk.ui.utils.loadImageResource
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Recording control (`startRec`, `stopRec`, `flipCamera`, `dropState`) comes from
 * `VideoCameraFragment`; this class only maps states to views and navigation.
 */
internal class LivenessFragment : VideoCameraFragment(R.layout.fragment_liveness) {
    override val screenName = "livenessCamera"
    private val binding by viewBinding(FragmentLivenessBinding::bind)
    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }

    companion object {
        /**
         * In milliseconds; the stop button stays disabled for this long after recording starts, so
         * a video is at least about one second long.
         */
        private const val VIDEO_MIN_DURATION = 1000L
        /**
         * In milliseconds; exposed as `maxDuration`, and reaching it arrives as
         * `State.MaxDurationReached`, which stops recording like a tap on stop.
         */
        private const val VIDEO_MAX_DURATION = 15000L

        /**
         * Requests a liveness screen.
         *
         * @return a destination which requests liveness screen.
         */
        fun destination() = MatiDestination(R.id.to_liveness, Bundle())
    }

    override val previewView: PreviewView
        get() = binding.previewView
    /**
     * Videos are recorded without sound.
     */
    override val audioEnabled = false
    override val maxDuration = VIDEO_MAX_DURATION
    /**
     * Starts on the front lens; it is read when a recording finalizes to tell the preview screen
     * whether the video came from the front camera.
     */
    override var lensFacing: Int = CameraSelector.LENS_FACING_FRONT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.livenessHintRvv.playLooping(
            "android.resource://${requireContext().packageName}/${R.raw.ic_liveness}".toUri()
        )

        // Collection is bound to the view lifecycle, so it stops when the view is destroyed;
        // `Initial` shows a disabled start button and `Preview` an enabled one.
        viewLifecycleOwner.lifecycleScope.launch {
            state.collect { state ->
                when (state) {
                    is State.Initial -> resetViews(false)
                    is State.Preview -> resetViews(true)
                    is State.Recording -> startLiveness()
                    is State.Recorded -> onVideoTaken(state.event)
                    is State.CameraIsAbsent -> onCamerasNotFound()
                    is State.MaxDurationReached -> stopLiveness()
                }
            }
        }

        // If the flow contains any e-sign step, the e-sign hint is shown instead of the
        // nose-circles hint; exactly one of the two is visible.
        val isESign = verificationFlow.verificationSteps
            .any { it is ESignVerificationStep }

        binding.esignTxt.isVisible = isESign
        binding.make2CirclesWithNoseTxt.isVisible = !isESign

        binding.actionRotateCamera.setOnClickListener { flipCamera() }
    }

    private fun onVideoTaken(event: VideoRecordEvent.Finalize) {
        // A file-size-limit stop still leaves a playable file, so it goes to the preview like a
        // normal finish; `toFile` expects a `file:` output URI.
        when (event.error) {
            VideoRecordEvent.Finalize.ERROR_NONE,
            VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED,
            -> {
                navigation.navigateTo(LivenessPreviewFragment.destination(event.outputResults.outputUri.toFile().absolutePath, lensFacing == CameraSelector.LENS_FACING_FRONT))
            }

            // An inactive source is not reported as an error
            VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> Unit

            else -> {
                // Launching on `Dispatchers.Main` queues the navigation, so it runs after the
                // `dropState` call below.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    navigation.navigateTo(
                        BaseErrorFragment.destination(
                            prepareMediaErrorScreenData(
                                title = getString(R.string.mati_hardware_error_heading),
                                subHeading = "",
                                primaryCTALabel = getString(R.string.label_try_again)
                            )
                        )
                    )
                }
            }
        }

        // Runs for every finalize error code, including the ignored inactive-source case.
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
    }

    /**
     * With `enabled` false the start icon is shown but tapping does nothing; when enabled, a tap
     * logs the action and starts recording only through the disk-space check.
     */
    private fun resetActionIv(enabled: Boolean) = binding.run {
        actionPrimary.isEnabled = enabled
        actionPrimary.isVisible = true
        actionPrimary.loadImageResource(R.drawable.ic_start_liveness)
        if (enabled) actionPrimary.setSingleClickListener {
            track(UserAction("startRecordingButton", Clicked(), screenName))
            handleFullDiskSpaceOrElse { startRec() }
        }
        else actionPrimary.setOnClickListener(null)
    }

    /**
     * The button switches to a disabled stop icon at once; the coroutine below enables it later.
     */
    private fun startLiveness() = binding.run {
        actionPrimary.isEnabled = false
        actionPrimary.loadImageResource(R.drawable.ic_stop_liveness)
        actionPrimary.setSingleClickListener {
            track(UserAction("stopRecordingButton", Clicked(), screenName))
            stopLiveness()
        }
        // Stopping is only allowed once the minimal video duration has passed
        viewLifecycleOwner.lifecycleScope.launch {
            delay(VIDEO_MIN_DURATION)
            actionPrimary.isEnabled = true
        }

        showIndicator()
        livenessHintTv.setText(R.string.label_stop)
    }

    /**
     * The button is disabled before `stopRec` so that later taps cannot stop the recording a
     * second time.
     */
    private fun stopLiveness() {
        binding.actionPrimary.isEnabled = false
        stopRec()
    }

    private fun resetViews(enabled: Boolean) = binding.run {
        resetIndicator()
        livenessHintTv.setText(R.string.label_start)
        resetActionIv(enabled)
    }

    private fun showIndicator() = binding.run {
        recordingIndicatorImg.isVisible = true
        recordingIndicatorImg.blink(500L)
    }

    /**
     * `clearAnimation` ends the blink that `showIndicator` started; invisible rather than gone
     * keeps the indicator's layout space.
     */
    private fun resetIndicator() = binding.run {
        recordingIndicatorImg.clearAnimation()
        recordingIndicatorImg.isInvisible = true
    }

    /**
     * Any ordinary denial only shows the rationale; only a permanent denial opens the denial info
     * screen for that permission.
     */
    override fun onPermissionDenied(vararg permission: String) {
        onPermissionRationaleShown()
    }

    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(PermissionDenialInfoFragment.destination(permission))
    }
}
