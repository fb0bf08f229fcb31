/*
 * Runs the selfie screen on top of a camera base class, starting with the front lens and mirroring
 * the preview while that lens is active. Pressing capture disables the button, logs the click and
 * asks the base class for a photo. A saved in-app capture is post-processed off the main thread. A
 * failed capture or camera binding falls back to an external camera app, whose result is rotated,
 * scaled down and re-encoded as JPEG. Both paths end in onPictureReady, which logs the upload
 * event and opens the preview; failures lead to error or permission screens.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.Constants
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.MediaObtained
import com.obtafen.mati_sdk.analytics.events.MediaSource
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragTakeSelfieBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.camera.PhotoCameraFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import com.obtafen.mati_sdk.ui.permission_denial.PermissionDenialInfoFragment
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.PhotoCapture
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import com.obtafen.mati_sdk.ui.utils.takePhotoWithOtherApp
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import java.io.File

internal class SelfieCameraFragment : PhotoCameraFragment(R.layout.frag_take_selfie), PhotoCapture {

    /**
     * Binds against requireView(), so it must only be read while the fragment has a view, which
     * holds for onViewCreated and the view-guarded callbacks below.
     */
    val binding by viewBinding { FragTakeSelfieBinding.bind(requireView()) }

    override var lensFacing: Int = CameraSelector.LENS_FACING_FRONT
    override val screenName: String = "selfieCamera"
    /**
     * Recomputed on each read, so it is true only while lensFacing is the front lens and stays
     * correct after the lens is switched.
     */
    override val flipHorizontally: Boolean get() = lensFacing == CameraSelector.LENS_FACING_FRONT
    override val viewFinder: PreviewView get() = binding.previewView
    /**
     * The result callback below only acts on a successful photo while this is non-null; with null,
     * the result is silently dropped.
     */
    override var latestTmpUri: Uri? = null

    /**
     * Registered as a property initializer because AndroidX requires activity-result registration
     * before the fragment reaches the started state.
     */
    override val takePhotoResultLauncher: ActivityResultLauncher<Uri> =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
                if (isSuccess) {
                    latestTmpUri?.let {
                        // The image is decoded from the fixed temp-file path, not from
                        // latestTmpUri, which only acts as a presence check here.
                        val originalImagePath = requireContext().getImagePath(Constants.TEMP_FILE_NAME)
                        when (val bitmapUpdateResult = rotateAndScaleDown(originalImagePath)) {
                            is BitmapTransformation.Success -> {
                                // The transformed bitmap is written to a separate "selfie" path at
                                // JPEG quality 100, leaving the temp file untouched.
                                val transformedImagePath = requireContext().getImagePath("selfie")
                                //we imply that if we can rotate the bitmap then we can compress it
                                bitmapUpdateResult.bitmap.compress(
                                        Bitmap.CompressFormat.JPEG,
                                        100,
                                        FileOutputStream(transformedImagePath)
                                )
                                onPictureReady(transformedImagePath, MediaSource.NATIVE_CAMERA)
                            }
                            else -> {
                                // Any result other than Success, whatever its type, leads to the
                                // generic media error screen.
                                onSelfieFailed()
                            }
                        }
                    }
                }
            }

    companion object {
        fun destination(): MatiDestination = MatiDestination(R.id.to_selfieCamera, Bundle())
    }

    override fun onImageSaved(file: File) {
        view?.let {
            // Tied to the view lifecycle so the job is cancelled if the view is destroyed before
            // decoding and compressing finish; the rotated copy goes to a new "selfie" path.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                saveSelfieImage(file)
            }
        }
    }

    /**
     * Restores the capture button that the click listener disabled, then hands the path to the
     * shared finishing step.
     */
    internal fun onSelfieSaved(path: String) {
        binding.actionCapture.isEnabled = true
        onPictureReady(path, MediaSource.NATIVE_CAMERA)
    }

    internal fun onSelfieFailed() {
        // The error screen takes its title and subtitle resources from the OTHER case via the run
        // receiver.
        MediaVerificationError.OTHER.run {
            navigation.navigateTo(
                    BaseErrorFragment.destination(
                            prepareMediaErrorScreenData(
                                    title = getString(title),
                                    subHeading = getString(subtitle),
                                    primaryCTALabel = getString(R.string.label_try_again)
                            )
                    )
            )
        }
    }

    override fun onImageCaptureException(exc: ImageCaptureException) {
        view?.let {
            // Touches a view, so it is posted to the main dispatcher and scoped to the view
            // lifecycle.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                binding.actionCapture.isEnabled = true
            }
            // The in-app capture failed, so the photo is retried through an external camera app.
            takePhotoWithOtherApp()
        }
    }

    override fun onUseCaseBindingFailed(exc: Exception) {
        takePhotoWithOtherApp()
    }

    /**
     * Every denial shows the rationale, whichever permissions were passed.
     */
    override fun onPermissionDenied(vararg permission: String) {
        onPermissionRationaleShown()
    }

    /**
     * A permanent denial leads to a dedicated info screen for that permission instead of the
     * rationale.
     */
    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(PermissionDenialInfoFragment.destination(permission))
    }

    override fun onFrontBackCamerasNotFound() {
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionCapture.setOnClickListener {
            //disable button click to prevent multiple clicks
            it.isEnabled = false
            track(
                    UserAction(
                            uiElement = "capturePhotoButton",
                            userActionType = Clicked(),
                            currentScreen = screenName
                    )
            )
            // The photo is taken only when verificationActivity is present; otherwise the button
            // stays disabled.
            verificationActivity?.let { takePhoto() }
        }
        binding.actionRotateCamera.setOnClickListener {
            flipCamera()
        }
    }

    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }

    /**
     * Both capture paths end here, so the upload event is logged exactly once per finished selfie
     * before the preview opens.
     */
    fun onPictureReady(pPath: String, source: MediaSource) {
        track(
                BiometryUploadEvent(
                        uploadState = MediaObtained(source),
                        mediaType = BiometryType.SELFIE
                )
        )
        navigation.navigateTo(SelfiePreviewFragment.destination(pPath))
    }
}
