/*
 * Captures or picks one page of an identity document and drives the screen through a LiveData of
 * State objects that NewDocumentStateObserver renders. The fragment arguments carry the document
 * type, subtype, group, country code, region, side, retry count and an optional starting media,
 * and lazy properties read them on first use. onResume chooses the state from the current media or
 * the camera permission, and onPause always replaces it with PausedState. Camera results (started
 * by onFailed) and gallery results (started by pickImage) return through onActivityResult. That
 * method re-encodes the image as JPEG, records Media, tracks an analytics event and moves to
 * PreviewState.
 */
package com.obtafen.mati_sdk.ui.document

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.media.CamcorderProfile
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresPermission
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import com.obtafen.mati_sdk.Constants
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.DocumentUploadEvent
import com.obtafen.mati_sdk.analytics.events.MediaObtained
import com.obtafen.mati_sdk.analytics.events.MediaSource
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.Country
import com.obtafen.mati_sdk.models.DocPage
import com.obtafen.mati_sdk.models.DocumentType
import com.obtafen.mati_sdk.models.PorType
import com.obtafen.mati_sdk.models.toClean
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.FileUtils
import com.obtafen.mati_sdk.ui.utils.findView
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.hasPermission
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import com.obtafen.mati_sdk.ui.utils.tryConvertToPdf
import com.obtafen.mati_sdk.widgets.MatiToolbar
import java.io.File
import java.io.FileOutputStream
import org.koin.android.ext.android.inject

class NewDocumentFragment : KYCBaseFragment(R.layout.fragment_newcamera) {

    override val screenName = "document"

    /**
     * Screen modes. Each assignment to vm is a new instance, so the observer is notified even when
     * the mode repeats. PrerecordingState holds an open camera, its characteristics and a
     * recording profile.
     */
    abstract class State
    class PreparationState : State()
    class PrerecordingState(
        val cameraDevice: CameraDevice,
        val characteristics: CameraCharacteristics,
        val profile: CamcorderProfile
    ) : State()

    class GalleryPreviewState(val filePath: String) : State()
    class PreviewState(val filePath: String) : State()
    class UploadingState(val filePath: String) : State()
    class PausedState : State()
    class AskPermissionState : State()

    /**
     * checkNotNull throws IllegalStateException when fromId returns null for the stored id, for
     * example when the argument is missing.
     */
    internal val documentType: DocumentType by lazy {
        checkNotNull(DocumentType.fromId(requireArguments().getString(ARG_DOCUMENT_TYPE)))
    }

    /**
     * Null when destination was given no subtype, because the key is then never written.
     */
    internal val documentSubtype: PorType? by lazy {
        PorType.fromId(requireArguments().getString(ARG_DOCUMENT_SUBTYPE))
    }

    /**
     * getInt returns 0 if the key is absent.
     */
    internal val documentGroup: Int by lazy {
        requireArguments().getInt(ARG_DOCUMENT_GROUP)
    }

    internal val inflater by lazy { LayoutInflater.from(context) }

    private val countriesRepo: CountriesRepo by inject()

    /**
     * Builds a fresh Country from the four fields of the repository result.
     */
    internal val country: Country by lazy {
        // This requires the repository to know the country code, otherwise checkNotNull throws.
        checkNotNull(countriesRepo.getCountryByCode(requireArguments().getString(ARG_COUNTRY_CODE)))
            .run { Country(code, name, dialingCode, isSupported) }
    }

    internal val region: String? by lazy {
        requireArguments().getString(ARG_REGION)
    }

    /**
     * getBoolean defaults to false, so a missing flag selects page 2, the back side.
     */
    internal val isFrontSide: Boolean by lazy {
        requireArguments().getBoolean(ARG_IS_FRONT_SIDE)
    }

    /**
     * The page being taken: page 1 is the front side, page 2 the back side.
     */
    internal val docPage by lazy { DocPage(documentType.createDocument(country, region), if (isFrontSide) 1 else 2) }

    val vm: MutableLiveData<State> by lazy { MutableLiveData<State>() }

    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }

    /**
     * Also writes null into the arguments. Otherwise onCreate would restore the old media after
     * recreation, and onResume would reopen a preview instead of the camera.
     */
    fun clearMedia() {
        media = null
        requireArguments().putSerializable(ARG_MEDIA, media)
    }

    internal fun getRetryCount() = requireArguments().getInt(ARG_RETRY_COUNT, 0)

    /**
     * Reads, adds one and writes back into the arguments, so a count of 2 becomes 3 and survives
     * recreation with them.
     */
    internal fun incrementRetryCount() = requireArguments().putInt(ARG_RETRY_COUNT, getRetryCount() + 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A media value in the arguments takes precedence over the saved instance state.
        media =
            (requireArguments().getSerializable(ARG_MEDIA) ?: savedInstanceState?.getSerializable(ARG_MEDIA)) as? Media
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The callback is bound to the view lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    // From PreviewState, back returns to PreparationState for a retake. During
                    // upload, back does nothing. Every other state, GalleryPreviewState included,
                    // goes to blockBackToPreviousStep.
                    when (vm.value) {
                        is PreviewState -> {
                            vm.value = PreparationState()
                        }
                        is UploadingState -> {
                            // back is ignored while uploading
                        }
                        else -> blockBackToPreviousStep.handleOnBackPressed()
                    }
                }
            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onCreate recover media that exists only in memory, such as a camera capture, which
        // is never written into the arguments.
        outState.putSerializable(ARG_MEDIA, media)
    }

    /**
     * Path and source of the current image; null means nothing has been obtained yet.
     */
    internal var media: Media? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results arriving while detached are dropped, and the state stays
        // unchanged.
        if (resultCode != Activity.RESULT_OK || context == null) {
            return
        }

        when (requestCode) {
            REQUEST_IMAGE_CAPTURE -> {
                // The camera wrote to the "external" path chosen in onFailed. The image is
                // rotated, scaled down and saved as JPEG at quality 100 under a path keyed by the
                // document type id. A non-Success transformation makes the cast throw.
                val externalPath = requireContext().getImagePath("external")
                val filePath = requireContext().getImagePath(documentType.id)
                (rotateAndScaleDown(externalPath) as BitmapTransformation.Success).bitmap
                    .compress(Bitmap.CompressFormat.JPEG, 100, FileOutputStream(filePath))
                media = Media(filePath, MediaSource.NATIVE_CAMERA)

                track(DocumentUploadEvent(docPage.toClean(), MediaObtained(MediaSource.NATIVE_CAMERA), documentGroup))
                vm.value = PreviewState(filePath)
            }

            REQUEST_IMAGE_PICK -> {
                // A null Intent, null Uri or unresolved path silently does nothing.
                data?.data?.let { uri ->
                    FileUtils.getPath(requireContext(), uri)?.let { path ->
                        val filePath = requireContext().getImagePath(documentType.id)
                        (rotateAndScaleDown(tryConvertToPdf(requireContext(), path)) as BitmapTransformation.Success).bitmap
                            .compress(Bitmap.CompressFormat.JPEG, 100, FileOutputStream(filePath))

                        // Although PreviewState is set below, onResume runs after this result and
                        // maps a GALLERY source to GalleryPreviewState.
                        media = Media(filePath, MediaSource.GALLERY)

                        track(DocumentUploadEvent(docPage.toClean(), MediaObtained(MediaSource.GALLERY), documentGroup))
                        vm.value = PreviewState(filePath)
                    }
                }
            }

            else -> {
                //NO OP
            }
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer receives the root ViewGroup to render each state into.
        vm.observe(viewLifecycleOwner, NewDocumentStateObserver(this, findView<ViewGroup>(R.id.root)))
    }

    override fun onResume() {
        super.onResume()
        // Existing media reopens its preview: GALLERY gives GalleryPreviewState, any other source
        // gives PreviewState. Without media, the camera permission decides between
        // PreparationState and AskPermissionState.
        vm.value = media?.let {
            if (it.source != MediaSource.GALLERY)
                it.path.let(::PreviewState)
            else
                it.path.let(::GalleryPreviewState)
        } ?: run {
            if (requireContext().hasPermission(Manifest.permission.CAMERA)) {
                PreparationState()
            } else {
                AskPermissionState()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Since every pause overwrites the state, onResume must rebuild it from media.
        vm.value = PausedState()
    }

    /**
     * Without the storage permission this call only requests it and launches no picker.
     */
    internal fun pickImage(){
        if (requireContext().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // ACTION_OPEN_DOCUMENT is used from API 23 (M), ACTION_GET_CONTENT below.
            // EXTRA_MIME_TYPES widens the image type to also accept PDFs.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent(Intent.ACTION_OPEN_DOCUMENT)
            } else {
                Intent(Intent.ACTION_GET_CONTENT)
            }
            intent.type = Constants.MIME_TYPE_IMAGE
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(Constants.MIME_TYPE_PDF, Constants.MIME_TYPE_IMAGE))
            startActivityForResult(intent, REQUEST_IMAGE_PICK)

        } else {
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_EXTERNAL_STORAGE)
        }
    }

    /**
     * Launches the system camera, which writes to the same "external" path that the
     * REQUEST_IMAGE_CAPTURE branch later reads. The Uri comes from the FileProvider authority
     * packageName + ".provider".
     */
    internal fun onFailed(){
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val filePath = requireContext().getImagePath("external")
        val context = requireContext().applicationContext
        val pictureUri = FileProvider.getUriForFile(requireContext(), context.packageName + ".provider", File(filePath))
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri)
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
    }

    companion object {
        /**
         * This key serves both the arguments and the saved instance state.
         */
        private const val ARG_MEDIA = "ARG_MEDIA_PATH"
        private const val ARG_DOCUMENT_TYPE = "ARG_DOCUMENT_TYPE"
        private const val ARG_DOCUMENT_SUBTYPE = "ARG_DOCUMENT_SUBTYPE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_IS_FRONT_SIDE = "ARG_IS_FRONT_SIDE"
        private const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"
        private const val ARG_REGION = "ARG_REGION"
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"
        /**
         * Request codes route permission and activity results; the two activity codes select the
         * branches in onActivityResult.
         */
        private const val PERMISSION_REQUEST_EXTERNAL_STORAGE = 1
        private const val REQUEST_IMAGE_PICK = 10002
        private const val REQUEST_IMAGE_CAPTURE = 10003

        /**
         * A given mediaPath is stored as GALLERY media, so the first onResume opens
         * GalleryPreviewState instead of the camera. The retry count is never written, so it
         * starts at 0.
         */
        fun destination(
            mediaPath: String?,
            documentType: DocumentType,
            documentSubtype: PorType?,
            documentGroup: Int,
            countryCode: String,
            region: String?,
            isFrontSide: Boolean
        ) = MatiDestination(
            R.id.to_newDocument,
            Bundle().apply {
                mediaPath?.let {
                    putSerializable(ARG_MEDIA, Media(it, MediaSource.GALLERY))
                }
                putString(ARG_DOCUMENT_TYPE, documentType.id)
                documentSubtype?.let {
                    putString(ARG_DOCUMENT_SUBTYPE, it.id)
                }
                putInt(ARG_DOCUMENT_GROUP, documentGroup)
                // Stored with putSerializable but read with getString, which works because the
                // value is a String.
                putSerializable(ARG_COUNTRY_CODE, countryCode)
                putString(ARG_REGION, region)
                putBoolean(ARG_IS_FRONT_SIDE, isFrontSide)
            }
        )

        /**
         * Same as the other overload but with no starting media, so the first onResume goes to
         * PreparationState or AskPermissionState.
         */
        fun destination(
            documentType: DocumentType,
            documentSubtype: PorType?,
            documentGroup: Int,
            countryCode: String,
            region: String?,
            isFrontSide: Boolean
        ) = destination(null, documentType, documentSubtype, documentGroup, countryCode, region, isFrontSide)
    }
}
