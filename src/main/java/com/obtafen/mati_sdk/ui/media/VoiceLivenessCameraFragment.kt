/*
 * Drives the voice liveness camera screen as a state machine held in the LiveData vm. Resume sets
 * PreparationState and pause sets PausedState, while helper classes move it through
 * PrerecordingState and RecordingState. VoiceLivenessObserver renders each state, and other
 * observers on vm close the camera and sessions as the state changes. A retry count is kept in the
 * fragment arguments.
 */
package com.obtafen.mati_sdk.ui.media

import android.Manifest
import android.hardware.camera2.CameraDevice
import android.media.CamcorderProfile
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresPermission
import androidx.lifecycle.MutableLiveData
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.widgets.MatiToolbar

/**
 * Camera fragment for voice liveness recording
 */
internal class VoiceLivenessCameraFragment : KYCBaseFragment(R.layout.fragment_newcamera) {

    override val screenName: String = "voicelivenessCamera"

    internal val inflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * Read from the arguments bundle and defaults to 0 when never set, so it lives as long as the
     * arguments do.
     */
    internal val retryCount: Int get() = requireArguments().getInt(ARG_RETRY_COUNT, 0)

    /**
     * Writes retryCount + 1 back into the arguments; for example, 0 becomes 1.
     */
    internal fun incrementRetryCount() {
        requireArguments().putInt(ARG_RETRY_COUNT, retryCount + 1)
    }

    /**
     * Holds no value until onResume sets one, so a back press before then falls to the else
     * branch.
     */
    val vm by lazy {
        MutableLiveData<State>()
    }

    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // States are rendered by VoiceLivenessObserver. It is bound to the view lifecycle, so it stops
        // when the view is destroyed.
        vm.observe(viewLifecycleOwner, VoiceLivenessObserver(this))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A back press during upload is swallowed. From recording it returns to
                // preparation, and from preparation or prerecording it leads to the exit screen.
                // Anything else, including paused or no state, goes to blockBackToPreviousStep.
                when (vm.value) {
                    is UploadingState -> Unit
                    is RecordingState -> vm.value = PreparationState()
                    is PreparationState, is PrerecordingState, is RecordingState -> navigation.navigateTo(
                        ExitFragment.destination()
                    )
                    else -> blockBackToPreviousStep.handleOnBackPressed()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Every resume restarts the flow at preparation.
        vm.value = PreparationState()
    }

    override fun onPause() {
        // Set before super.onPause so observers bound to the view lifecycle are still active and
        // receive it.
        vm.value = PausedState()
        super.onPause()
    }

    sealed class State
    internal class PreparationState : State()
    class PrerecordingState(val cameraDevice: CameraDevice, val profile: CamcorderProfile) : State()
    class RecordingState(val cameraDevice: CameraDevice, val profile: CamcorderProfile) : State()
    class UploadingState(val filePath: String) : State()
    class PausedState : State()

    companion object {
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

        fun destination() = MatiDestination(R.id.to_voiceLivenessCamera, Bundle())
    }
}
