/*
 * Runs the camera screen for one page of an identity or residency document, and labels and
 * outlines it by document type and side. A photo arrives by one of three paths. The in-app camera
 * hands its file to DocumentCameraImageSaver on the IO dispatcher, which calls back showPageStep
 * or showFailure. An external camera app returns through takePhotoResultLauncher, and the gallery
 * picker returns through itemPickResultLauncher. A usable photo leads to DocumentPreviewFragment
 * with a DocPageStep built from docPage and group, while failures lead to error screens. Both
 * values are read from the arguments Bundle that destination fills, so the fragment must be opened
 * through destination.
 */
package com.obtafen.mati_sdk.ui.document

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.Constants
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentDocumentCameraBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.models.clean.DrivingLicense
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.NationalId
import com.obtafen.mati_sdk.models.clean.Passport
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.camera.PhotoCameraFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import com.obtafen.mati_sdk.ui.permission_denial.PermissionDenialInfoFragment
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.GetContentForMimeTypes
import com.obtafen.mati_sdk.ui.utils.ImagePicker
import com.obtafen.mati_sdk.ui.utils.PhotoCapture
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.pickImage
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import com.obtafen.mati_sdk.ui.utils.takePhotoWithOtherApp
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentCameraFragment :
    PhotoCameraFragment(R.layout.fragment_document_camera),
    ImagePicker,
    PhotoCapture {

    /**
     * Read lazily from the arguments on first use. The !! throws if ARG_DOC_PAGE is missing, so a
     * fragment opened without destination fails at its first access.
     */
    internal val docPage by lazy { requireArguments().getParcelable<DocPage<*>>(ARG_DOC_PAGE)!! }

    /**
     * getInt yields 0 when ARG_DOC_GROUP is absent. Here the value is only passed on into
     * DocPageStep.
     */
    internal val group by lazy { requireArguments().getInt(ARG_DOC_GROUP) }


    internal val binding by viewBinding<FragmentDocumentCameraBinding>()

    /**
     * Documents are shot with the rear camera.
     */
    override var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    override var latestTmpUri: Uri? = null
    /**
     * Always false, so document photos are never mirrored.
     */
    override val flipHorizontally: Boolean
        get() = false

    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }

    override val viewFinder: PreviewView
        get() = binding.previewView

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as activity
     * result launchers require. It runs when the external camera app returns. If success is false,
     * nothing happens and the user stays on this screen.
     */
    override val takePhotoResultLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success ->
            if (success) {
                // The block runs only if a temporary URI was set before the app was launched. The
                // image itself is read back from the TEMP_FILE_NAME path, not from the URI.
                latestTmpUri?.let {
                    // Any BitmapTransformation other than Success goes to the generic media error
                    // screen below.
                    val docPagePath = rotateAndScaleDown(requireContext().getImagePath(Constants.TEMP_FILE_NAME))
                    if (docPagePath is BitmapTransformation.Success) {

                        // store the resized file under the document's id
                        val orgPath = requireContext().getImagePath(docPage.document.id).also { path ->
                            FileOutputStream(path).use { output ->
                                docPagePath.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                            }
                        }

                        // The same saved path fills both path arguments of DocPageStep.
                        navigation.navigateTo(
                            DocumentPreviewFragment.destination(DocPageStep(docPage, group, orgPath, orgPath))
                        )
                    } else {
                        // apply makes OTHER the receiver, so this.title is that error's title
                        // resource.
                        MediaVerificationError.OTHER.apply {
                            navigation.navigateTo(
                                BaseErrorFragment.destination(
                                    prepareMediaErrorScreenData(
                                        title = getString(this.title),
                                        primaryCTALabel = getString(R.string.label_try_again)
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }

    private val types = GetContentForMimeTypes().apply {
        // Both images and PDFs can be picked; a PDF's first page is rendered, then rotated and scaled
        // as any picked image.
        mimeTypes = arrayOf(Constants.MIME_TYPE_IMAGE, Constants.MIME_TYPE_PDF)
    }

    /**
     * The picked content is handled by ItemPickResultCallback, which is given this fragment.
     */
    override val itemPickResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(types, ItemPickResultCallback(this))


    /**
     * Tag attached to every UserAction this fragment tracks.
     */
    override val screenName = "documentCamera"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setValues()
    }

    private fun setValues() {
        setUpCaptureButton()
        setUpInfoLabel()
        setUpOverlay()
        setUpGalleryIv()
    }

    private fun setUpCaptureButton() {
        binding.actionCapture.setOnClickListener {
            // The button is disabled at once, so repeated taps cannot start a second capture while
            // one is in progress. onImageCaptureException is where it is enabled again.
            it.isEnabled = false
            track(UserAction("capturePhotoButton", Clicked(), screenName))
            takePhoto()
        }
    }

    private fun setUpInfoLabel() {
        // Two-sided types get a side suffix that ends in a newline, and other types get the bare
        // title. Example: a front-side DrivingLicense with country name Mexico and a blank region
        // gives "<title>: <front label>\n\nMexico", with an empty line between the parts.
        val title = when (docPage.document) {
            is DrivingLicense, is NationalId, is CustomDoc -> {
                when (docPage.isFrontSide) {
                    true -> "${getDocTitle(docPage.document)}: ${getString(R.string.label_front_side)}\n"
                    false -> "${getDocTitle(docPage.document)}: ${getString(R.string.label_back_side)}\n"
                }
            }

            else ->
                getDocTitle(docPage.document)
        }

        // Precondition: a non-blank region requires a non-null country, or the !! throws. Country
        // Spain with region Madrid gives "Spain, Madrid", and a null country with no region gives
        // an empty second line.
        val secondLine = when (docPage.document.region.isNullOrBlank()) {
            true -> "${docPage.document.country?.name ?: ""}"
            false -> "${docPage.document.country!!.name}, ${docPage.document.region}"
        }

        binding.labelInfoTakeDocPhotoFrag.text = "$title\n${secondLine}"
    }

    private fun setUpOverlay() {
        // The choice follows the same type and side split as the label. Any type outside the five
        // listed throws IllegalArgumentException, so each document type that can reach this screen
        // needs an outline here.
        val imageDrawable =
            when (docPage.document) {
                is DrivingLicense,
                is NationalId,
                is CustomDoc -> {
                    when (docPage.isFrontSide) {
                        true -> R.drawable.ic_dl_camera
                        false -> R.drawable.ic_dl_camera_back
                    }
                }
                is Passport -> R.drawable.ic_passport_camera
                is ProofOfResidency -> R.drawable.ic_por_camera
                else -> throw IllegalArgumentException("Unhandled document")
            }.let {
                AppCompatResources.getDrawable(requireContext(), it)
            }

        binding.overlay.documentPreviewImage = imageDrawable

        // The outline is cleared after 3000 ms. The coroutine is tied to viewLifecycleOwner, so it
        // is cancelled if the view is destroyed first and binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(DOCUMENT_IMAGE_AUTO_HIDE_DELAY)
            binding.overlay.documentPreviewImage = null
        }
    }

    private fun setUpGalleryIv() {
        // When the flow forbids gallery uploads, the button is hidden and gets no listener.
        if (verificationFlow.denyUploadsFromMobileGallery) {
            binding.actionGallery.visibility = View.GONE
        } else {
            binding.actionGallery.visibility = View.VISIBLE
            binding.actionGallery.setSingleClickListener {
                track(UserAction("pickFromGalleryButton", Clicked(), screenName))
                pickImage()
            }
        }
    }

    override fun onImageSaved(file: File) {
        // Capture callbacks can arrive after the view is gone. viewLifecycleOwner throws when no
        // view exists, so the method returns early.
        if (view == null)
            return

        // Decoding, rotating and writing the JPEG run on the IO dispatcher; the saver switches
        // back to Main for showPageStep or showFailure.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs off the main thread; the saver is responsible for reporting back through
            // showPageStep or showFailure.
            DocumentCameraImageSaver(this@DocumentCameraFragment, file).save()
        }
    }

    /**
     * A capture from this screen matches the outline, so the preview shows it again.
     */
    internal fun showPageStep(step: DocPageStep<*>) = PageStepNavigation(this, step).navigate()

    /**
     * Leaves this screen for the media error flow via MediaErrorNavigation.
     */
    internal fun showFailure() = MediaErrorNavigation(this).navigate()

    override fun onImageCaptureException(exc: ImageCaptureException) {
        // Same guard as in onImageSaved, for the same reason.
        if (view == null)
            return

        // The Main dispatcher is needed because enabling the button touches views.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // capture failed, let the user press the button again
            ActionCaptureEnabler(this@DocumentCameraFragment).enable()
        }
        // After a failed in-app capture, the photo is taken with an external camera app, and its
        // result comes back in takePhotoResultLauncher.
        takePhotoWithOtherApp()
    }

    override fun onUseCaseBindingFailed(exc: Exception) {
        // The same external-app fallback is used when the camera use cases cannot be bound.
        takePhotoWithOtherApp()
    }

    override fun onPermissionDenied(vararg permission: String) {
        // A plain denial shows the rationale again, while only a permanent denial leaves the
        // screen.
        onPermissionRationaleShown()
    }

    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(
            PermissionDenialInfoFragment.destination(permission)
        )
    }

    /**
     * With no usable camera, the screen becomes a hardware error screen with a retry label.
     */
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

    companion object {
        private const val DOCUMENT_IMAGE_AUTO_HIDE_DELAY = 3000L
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOC_GROUP = "ARG_DOC_GROUP"

        /**
         * The Bundle keys must match the ones docPage and group read. docPage must be Parcelable
         * to go into the Bundle.
         */
        fun destination(docPage: DocPage<*>, group: Int) = MatiDestination(
            R.id.to_documentCamera,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE, docPage)
                putInt(ARG_DOC_GROUP, group)
            }
        )
    }
}
