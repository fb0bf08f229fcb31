/*
 * Runs the liveness video capture screen as a state machine. The vm LiveData holds one State at a
 * time, and StateObserver reacts to each change while the view is alive. PreviewStarter and the
 * click listeners move the screen forward by writing new states into vm. Each resume resets vm to
 * PreparationState and each pause sets PausedState, so the camera flow starts over whenever the
 * screen returns. Back presses are routed according to the current state.
 */
package com.obtafen.mati_sdk.ui.media

import android.Manifest
import android.hardware.camera2.CameraDevice
import android.media.CamcorderProfile
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresPermission
import androidx.lifecycle.MutableLiveData
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.widgets.MatiToolbar

internal class LivenessCameraFragment : KYCBaseFragment(R.layout.fragment_newcamera) {
  companion object {
    private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

    @JvmStatic fun destination(): MatiDestination {
      return MatiDestination(R.id.to_livenessCamera, Bundle())
    }
  }

  override val screenName = "livenessCamera"
  /**
   * This is the shared state holder for the screen, and setting its value from any collaborator
   * changes what the screen does next.
   */
  val vm by lazy { MutableLiveData<State>() }

  /**
   * The count is kept in the arguments Bundle and reads 0 until incrementRetryCount first writes
   * the key.
   */
  internal val retryCount get() = requireArguments().getInt(ARG_RETRY_COUNT, 0)
  internal fun incrementRetryCount() {
    requireArguments().putInt(ARG_RETRY_COUNT, retryCount + 1)
  }

  /**
   * Each state carries what its step needs: the open camera and profile around recording, then the
   * file path for preview and upload.
   */
  abstract class State
  class PreparationState : State()
  class PrerecordingState(val cameraDevice: CameraDevice, val profile: CamcorderProfile) : State()
  class RecordingState(val cameraDevice: CameraDevice, val profile: CamcorderProfile) : State()
  class PreviewState(val filePath: String, val profile: CamcorderProfile) : State()
  class UploadingState(val filePath: String) : State()
  class PausedState : State()

  override fun configureToolbar(toolbar: MatiToolbar) {
    toolbar.changeTheme(MatiToolbar.Theme.NONE)
  }

  @RequiresPermission(Manifest.permission.CAMERA) override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    vm.observe(viewLifecycleOwner, StateObserver(this))

    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // Preview and recording go back to preparation for a retake. Preparation and prerecording
        // leave through the exit screen. PausedState, a null value and any other state fall
        // through to blockBackToPreviousStep.
        when (vm.value) {
          is PreviewState, is RecordingState -> vm.value = PreparationState()
          // ignore back on uploading
          is UploadingState -> Unit
          is PreparationState, is PrerecordingState -> navigation.navigateTo(ExitFragment.destination())
          else -> blockBackToPreviousStep.handleOnBackPressed()
        }
      }
    })
  }

  override fun onDestroyView() {
    vm.removeObservers(this)
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Any camera opened before the pause was closed through PausedState, so this makes the camera
    // setup start fresh.
    vm.value = PreparationState()
  }

  override fun onPause() {
    vm.value = PausedState()
    super.onPause()
  }
}
