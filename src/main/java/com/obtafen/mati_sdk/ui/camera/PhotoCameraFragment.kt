/*
 * Binds a CameraX preview and still capture for a subclass that supplies the view finder, the lens
 * and the callbacks. checkPermissionAndOpenCamera either binds at once or asks for the camera
 * permission, and the answer then binds or reports a denial. onResume calls it every time, and
 * onPause unbinds and forgets the provider and the capture, so takePhoto works only between a
 * successful bind and the next pause. Binding runs in the view's lifecycle scope, reports a
 * missing lens or any failure through the abstract callbacks, and flipCamera toggles the lens and
 * binds again.
 */
package com.obtafen.mati_sdk.ui.camera

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.hasCameraPermission
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.createTempFile
import kotlinx.coroutines.launch
import java.io.File

/**
 * The still-photo twin of VideoCameraFragment: a CameraX preview and image capture on the wanted
 * lens (or the other one when it is missing), bound while the screen is resumed.
 */
abstract class PhotoCameraFragment(@LayoutRes layoutId: Int) : KYCBaseFragment(layoutId),
    CameraPermissionFragment {

    protected abstract val viewFinder: PreviewView
    /**
     * Binding overwrites it with the lens that defineLens returned, which need not be the one
     * asked for; flipCamera toggles it.
     */
    protected abstract var lensFacing: Int

    /**
     * Whether the saved photo is mirrored, as the front camera's preview is.
     */
    protected abstract val flipHorizontally: Boolean

    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Set only after bindToLifecycle succeeds and cleared on pause; while it is null, takePhoto
     * reports a binding failure.
     */
    private var imageCapture: ImageCapture? = null

    private val mainThreadExecutor by lazy { ContextCompat.getMainExecutor(requireContext()) }

    private val cameraPermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        // An answer that names no permission (Android's answer to a request made while another
        // was open) is no denial: the open request's answer follows.
        val granted = result[Manifest.permission.CAMERA] ?: return@registerForActivityResult
        // A denial that may still get a rationale counts as a plain denial; a denial with no
        // rationale is reported as permanent.
        when {
            granted -> bindCaptureUsecase()
            ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA) ->
                onPermissionDenied(Manifest.permission.CAMERA)
            else -> onPermissionPermanentlyDenied(Manifest.permission.CAMERA)
        }
    }

    abstract fun onImageSaved(file: File)

    abstract fun onImageCaptureException(exc: ImageCaptureException)

    abstract fun onUseCaseBindingFailed(exc: Exception)

    abstract fun onFrontBackCamerasNotFound()

    override fun checkPermissionAndOpenCamera() {
        if (requireContext().hasCameraPermission()) {
            bindCaptureUsecase()
        } else {
            cameraPermissionResult.launch(arrayOf(Manifest.permission.CAMERA))
        }
    }

    private fun bindCaptureUsecase() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val provider = ProcessCameraProvider.getInstance(requireContext()).await()
                cameraProvider = provider
                val definedLens = provider.defineLens(lensFacing)
                // When defineLens answers MISSING_LENS_VALUE, anything still bound is released and
                // the subclass is told no camera was found, and no binding is made.
                if (definedLens == MISSING_LENS_VALUE) {
                    provider.unbindAll()
                    onFrontBackCamerasNotFound()
                    return@launch
                }
                lensFacing = definedLens
                val preview = Preview.Builder().build().apply {
                    setSurfaceProvider(viewFinder.surfaceProvider)
                }
                val capture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
                // Unbinding first drops the use cases from an earlier bind, such as the one before
                // a flip, so this bind replaces them rather than adding to them.
                provider.unbindAll()
                provider.bindToLifecycle(
                    viewLifecycleOwner, CameraSelector.Builder().requireLensFacing(definedLens).build(), preview, capture
                )
                // Stored only after binding succeeds, so a capture can't start on use cases that
                // failed to bind.
                imageCapture = capture
            } catch (exc: Exception) {
                // No camera service, or the use cases can't be bound: the subclass falls back.
                onUseCaseBindingFailed(exc)
            }
        }
    }

    /**
     * Captures into a cache file; onImageSaved or onImageCaptureException follows.
     */
    protected fun takePhoto() {
        // With no bound capture, as after onPause or before binding has finished, the failure goes
        // to onUseCaseBindingFailed and no file is created.
        val capture = imageCapture ?: return onUseCaseBindingFailed(IllegalStateException("No camera is bound"))
        val file = requireContext().createTempFile("capture")
        val metadata = ImageCapture.Metadata().apply { isReversedHorizontal = flipHorizontally }
        val options = ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build()
        // Both callbacks run on the main executor, so the subclass's handlers may touch views.
        capture.takePicture(options, mainThreadExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) =
                this@PhotoCameraFragment.onImageSaved(file)

            override fun onError(exception: ImageCaptureException) = onImageCaptureException(exception)
        })
    }

    protected fun flipCamera() {
        // Any value other than back, front included, switches to back.
        lensFacing = when (lensFacing) {
            CameraSelector.LENS_FACING_BACK -> CameraSelector.LENS_FACING_FRONT
            else -> CameraSelector.LENS_FACING_BACK
        }
        checkPermissionAndOpenCamera()
    }

    override fun onResume() {
        super.onResume()
        // Permissions may have been taken back while the screen was paused.
        checkPermissionAndOpenCamera()
    }

    override fun onPause() {
        super.onPause()
        // Releasing here pairs with the rebind in onResume; the cleared fields make takePhoto
        // refuse until that rebind.
        cameraProvider?.unbindAll()
        cameraProvider = null
        imageCapture = null
    }
}
