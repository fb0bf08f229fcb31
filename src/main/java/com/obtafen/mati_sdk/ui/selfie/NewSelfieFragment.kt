/*
 * Hosts the selfie step as a fragment whose screen is driven by a single LiveData of State
 * objects. Lifecycle callbacks and back presses write states into vm, and StateObserver rebuilds
 * the root container on each change, opening the front camera when preparation is shown. Camera
 * errors fall back to the system camera app, whose photo is rotated, scaled down and rewritten as
 * the selfie file before a preview state is posted. The retry count lives in the arguments bundle,
 * so arguments must be set before it is read or bumped.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.CamcorderProfile
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.addCallback
import androidx.annotation.RequiresPermission
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.media.CameraCallback
import com.obtafen.mati_sdk.ui.media.openCamera
import com.obtafen.mati_sdk.ui.media.selectCameraId
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.hasPermission
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import com.obtafen.mati_sdk.ui.utils.findView
import com.obtafen.mati_sdk.widgets.MatiToolbar

import java.io.File
import java.io.FileOutputStream

class NewSelfieFragment : KYCBaseFragment(R.layout.fragment_newcamera) {

  override val screenName = "selfie"

  /**
   * Lazily built from the fragment's context, so it must first be read while the fragment is
   * attached.
   */
  internal val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
  override fun configureToolbar(toolbar: MatiToolbar) {
    toolbar.changeTheme(MatiToolbar.Theme.NONE)
  }
  /**
   * Setting value directly requires the main thread, as LiveData enforces; every screen change in
   * this package goes through it.
   */
  val vm: MutableLiveData<State> by lazy { MutableLiveData<State>() }

  /**
   * Defaults to 0 when the argument was never stored.
   */
  internal val retryCount: Int
    get() = this.requireArguments().getInt(ARG_RETRY_COUNT, 0)

  /**
   * Writes back into the arguments bundle, so the count is kept along with the arguments; the
   * first call turns 0 into 1.
   */
  internal fun incrementRetryCount() {
    this.requireArguments().putInt(ARG_RETRY_COUNT, retryCount + 1)
  }

  /**
   * Fallback capture: asks a camera app to write a full-size photo to the "external" image path,
   * shared through the FileProvider whose authority is the package name plus ".provider".
   */
  internal fun onFailed() {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
        val photoFile: File = File(requireContext().getImagePath("external"))
        val photoURI = FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().applicationContext.packageName}.provider",
            photoFile
        )
        putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
    }
    // This request code must match the one checked in onActivityResult.
    startActivityForResult(intent, 10003)
  }

  @RequiresPermission(CAMERA)
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val root: ViewGroup = findView(R.id.root)

    // Bound to the view lifecycle, so the observer stops receiving states once the view is
    // destroyed.
    vm.observe(viewLifecycleOwner, StateObserver(root))
    // Back from preview returns to preparation for a retake, is swallowed while uploading, and
    // otherwise goes to blockBackToPreviousStep.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      when (vm.value) {
        is PreviewState -> vm.value = PreparationState()

        is UploadingState -> { }

        else -> blockBackToPreviousStep.handleOnBackPressed()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so returning from the permission dialog re-evaluates the permission
    // and restarts from preparation; a photo just taken by the system camera stays in preview.
    if (vm.value !is PreviewState) vm.value = if (requireContext().hasPermission(CAMERA))
      PreparationState() else AskPermissionState()
  }

  override fun onPause() {
    super.onPause()

    // Pause always replaces the state, even a preview. When the system camera returns,
    // onActivityResult runs before onResume, so its PreviewState replaces this one before the
    // resume check.
    vm.value = PausedState()
  }

  /**
   * Only a successful result from an attached fragment is handled; a cancelled capture leaves the
   * state unchanged.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK && context != null) {
      when (requestCode) {
        10003 -> {
          val path = requireContext().getImagePath("external")
          // The camera app's photo is rotated and scaled down, then recompressed as JPEG at
          // quality 100 into the separate "selfie" path used by preview and upload.
          val file = requireContext().getImagePath("selfie")
          (rotateAndScaleDown(path) as BitmapTransformation.Success).bitmap.compress(
            Bitmap.CompressFormat.JPEG,
            100,
            FileOutputStream(file)
          )
          vm.value = PreviewState(file)
        }
      }
    }
  }

  /**
   * Inner so it can reach the fragment's inflater, context and vm; helper classes reach the
   * fragment through its fragment property.
   */
  internal inner class StateObserver(val root: ViewGroup) : Observer<State> {

    val fragment: NewSelfieFragment
      get() = this@NewSelfieFragment

    override fun onChanged(state: State) {
      // Each change clears the previous screen before building the new one.
      root.removeAllViews()
      val view: View = when (state) {
        is PreparationState -> createPreparationState()

        else -> throw TODO(" $state")
      }
      // A paused state leaves root empty.
      if (state !is PausedState) {
        root.addView(view)
      }
    }

    private fun createPreparationState(): View = inflater
      .inflate(R.layout.fragment_newcamera_preparation, root, false)
      .apply { initializeCameraProviderFuture() }

    /**
     * Hides the progress overlay, shows the viewfinder and starts opening the camera; the outcome
     * arrives later through CameraCallbackHandler.
     */
    private fun View.initializeCameraProviderFuture() {
      this.findView<FrameLayout>(R.id.progress_container).visibility = View.GONE
      val viewFinder: PreviewView = this.findView(R.id.mobile_viewfinder)

      viewFinder.visibility = View.VISIBLE
      val cameraManager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
      viewFinder.setUpCamera(
          cameraManager,
          CameraCallbackHandler(cameraManager, this@StateObserver, viewFinder)
      )
    }

    /**
     * Opens the front-facing camera chosen by selectCameraId and reports each camera state change
     * to setContentState.
     */
    private fun PreviewView.setUpCamera(
        cameraManager: CameraManager,
        setContentState: (CameraCallback.State) -> Unit) =
        openCamera(
            cameraManager,
            selectCameraId(
                cameraManager,
                CameraCharacteristics.LENS_FACING_FRONT
            ),
            defaultCallback = setContentState)
  }

  /**
   * Subtypes carry only what the next screen needs, such as the opened camera or the saved file
   * path.
   */
  abstract class State

  class PreparationState : State()

  /**
   * Posted by CameraCallbackHandler once both camera and surface are ready; photo setup and the
   * image listener read it back.
   */
  class PrerecordingState(
    val cameraDevice: CameraDevice,
    val characteristics: CameraCharacteristics,
    val profile: CamcorderProfile
  ) : State()

  class PausedState : State()

  class PreviewState(val filePath: String) : State()

  class UploadingState(val filePath: String) : State()

  class AskPermissionState : State()

  companion object {

    @JvmStatic
    fun destination(): MatiDestination = MatiDestination(R.id.to_selfie, Bundle())

    private const val ARG_RETRY_COUNT: String = "ARG_RETRY_COUNT"
  }
}
