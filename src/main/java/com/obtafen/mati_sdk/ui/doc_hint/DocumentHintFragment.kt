/*
 * Shows the hint screen for one page of a document before capture, from which the user can open
 * the camera, pick a file from the device or skip the document. The page, group and skippable flag
 * travel in the arguments bundle built by destination and are read back lazily. onCreate logs the
 * start event and sets which MIME types the file picker accepts, and onViewCreated wires the click
 * and back handlers and starts DocumentHintStateObserver. showProgressBar and setValues are
 * internal so callers outside the class can switch the layout between its loading and ready
 * states, and a picked file is handed to ItemPickResultCallback.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.Constants
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.DocumentUploadEvent
import com.obtafen.mati_sdk.analytics.events.Started
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentDocumentHintBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.models.clean.Document
import com.obtafen.mati_sdk.models.clean.DrivingLicense
import com.obtafen.mati_sdk.models.clean.NationalId
import com.obtafen.mati_sdk.models.clean.Passport
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.document.DocumentCameraFragment
import com.obtafen.mati_sdk.ui.document.SelectPorTypeFragment
import com.obtafen.mati_sdk.ui.document.getDocTitle
import com.obtafen.mati_sdk.ui.utils.GetContentForMimeTypes
import com.obtafen.mati_sdk.ui.utils.ImagePicker
import com.obtafen.mati_sdk.ui.utils.loadImageResource
import com.obtafen.mati_sdk.ui.utils.loadRemoteImage
import com.obtafen.mati_sdk.ui.utils.pickImage
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hint shown before the document camera: document title, country and side, with options to
 * take a photo or to pick a file from the device.
 */
internal class DocumentHintFragment : KYCBaseFragment(R.layout.fragment_document_hint),
    ImagePicker {
    override val screenName: String
        get() = "documentHint"

    /**
     * The non-null assertion throws if the bundle has no page under ARG_DOC_PAGE, so the fragment
     * must be opened through destination, which always puts one there.
     */
    internal val docPage: DocPage<*> by lazy { requireArguments().getParcelable(ARG_DOC_PAGE)!! }
    /**
     * getInt returns 0 when the key is absent, so a missing group reads as group 0 rather than
     * failing.
     */
    internal val group: Int by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }

    /**
     * Whether the document can be skipped.
     */
    private val skippable: Boolean by lazy {
        requireArguments().getBoolean(ARG_SKIPPABLE)
    }

    internal val binding by viewBinding(FragmentDocumentHintBinding::bind)

    internal val docSkipVm by viewModel<DocSkipVm>()

    /**
     * The contract is kept in a field so onCreate can set its mimeTypes after registration;
     * registering in a field initializer meets the rule that registerForActivityResult runs before
     * the fragment is started.
     */
    private val getContentContract = GetContentForMimeTypes()
    override val itemPickResultLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        getContentContract,
        ItemPickResultCallback<Uri?>(this)
    )

    override fun configureToolbar(toolbar: MatiToolbar) {
        super.configureToolbar(toolbar)
        // The back arrow appears only on the front side; back presses on the back side go to the
        // exit screen instead.
        toolbar.setBackImageVisible(docPage.isFrontSide)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on the first creation, so a recreated fragment, for
        // example after rotation, does not log Started a second time.
        if (savedInstanceState == null) {
            track(DocumentUploadEvent(docPage, Started(), group))
        }
        // A CustomDoc with singleFile set accepts only PDF; every other document, or a CustomDoc
        // without singleFile, accepts images or PDF.
        getContentContract.mimeTypes = if ((docPage.document as? CustomDoc)?.singleFile == true) {
            arrayOf(Constants.MIME_TYPE_PDF)
        } else {
            arrayOf(Constants.MIME_TYPE_IMAGE, Constants.MIME_TYPE_PDF)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setObserver()
    }

    private fun setObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view lifecycle scope, so observing stops when the view is
            // destroyed and restarts with a new view.
            DocumentHintStateObserver(this@DocumentHintFragment).observe()
        }
    }

    internal fun showProgressBar() {
        // For a single-file CustomDoc the camera button is GONE, matching setValues, which never
        // shows it; otherwise INVISIBLE keeps its space so the layout does not jump when loading
        // ends.
        binding.actionPrimary.visibility = if ((docPage.document) is CustomDoc &&
            (docPage.document as CustomDoc).singleFile
        ) {
            View.GONE
        } else {
            View.INVISIBLE
        }
        // When gallery uploads are denied the secondary action stays removed, as setValues also
        // does.
        binding.actionSecondaryImage.visibility =
            if (verificationFlow.denyUploadsFromMobileGallery)
                View.GONE
            else
                View.INVISIBLE
        // The skip label keeps its space while loading only if setValues will later show it.
        if (skippable) {
            binding.skipTv.visibility = View.INVISIBLE
        } else {
            binding.skipTv.visibility = View.GONE
        }
        binding.progressBar.visibility = View.VISIBLE
    }

    internal fun setValues() {
        binding.actionPrimary.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.actionPrimaryText.text =
            requireContext().getString(R.string.label_take_photo)

        // With gallery uploads denied the secondary button is hidden and gets no click listener,
        // so picking a file cannot be started from this screen.
        if (verificationFlow.denyUploadsFromMobileGallery) {
            binding.actionSecondary.visibility = View.GONE
        } else {
            binding.actionSecondary.visibility = View.VISIBLE
            // The system picker hands over the chosen file itself, so no storage permission is asked.
            binding.actionSecondary.setSingleClickListener {
                pickImage()
            }
        }

        val doc = docPage.document
        // subtitle
        val countryName = doc.country?.let { country ->
            if (doc.region.isNullOrBlank()) {
                String.format("%s", country.name)
            } else {
                String.format("%s, %s", country.name, doc.region)
            }
        } ?: ""
        binding.innerTitleTvDocumentHintFragCountry.text = countryName

        // title
        binding.innerTitleTvDocumentHintFrag.text = getDocTitle(doc)

        // description
        if (doc is CustomDoc && doc.description.count() > 0) {
            binding.descriptionTvDocHintFrag.visibility = View.VISIBLE
            binding.descriptionTvDocHintFrag.text = doc.description
        }

        // The side label is set only for two-sided documents; one-sided documents leave the text
        // view as the layout defines it.
        if (doc.bothSidesNeeded) {
            binding.innerTitleTvDocumentHintFragDocside.text =
                requireContext().getString(
                    if (docPage.isFrontSide)
                        R.string.label_front_side
                    else
                        R.string.label_back_side
                )
        }

        // Passports offer an attach-file action, the other types a gallery action; any Document
        // subtype not listed throws, and ProofOfResidency never reaches here because destination
        // routes it to SelectPorTypeFragment.
        when (doc) {
            is Passport -> {
                binding.actionSecondaryText.text =
                    requireContext().getString(R.string.label_attach_file)
                binding.actionSecondaryImage.loadImageResource(R.drawable.ic_attachfileicon)

                binding.mainIvDocumentHintFrag.loadImageResource(R.drawable.ic_passport)
            }
            is NationalId -> {
                binding.actionSecondaryImage.loadImageResource(R.drawable.ic_gallery)
                binding.actionSecondaryText.text =
                    requireContext().getString(R.string.label_gallery)
                binding.mainIvDocumentHintFrag.loadImageResource(
                    if (docPage.isFrontSide) R.drawable.ic_national_id_front else R.drawable.ic_national_id_back
                )
            }
            is DrivingLicense -> {
                binding.actionSecondaryText.text =
                    requireContext().getString(R.string.label_gallery)
                binding.actionSecondaryImage.loadImageResource(R.drawable.ic_gallery)
                binding.mainIvDocumentHintFrag.loadImageResource(
                    if (docPage.isFrontSide) R.drawable.ic_national_id_front else R.drawable.ic_driving_license_back
                )
            }
            is CustomDoc -> {
                // A single-file CustomDoc hides the camera button, leaving the file picker,
                // limited to PDF in onCreate, as its capture option.
                if (doc.singleFile) {
                    binding.actionPrimary.visibility = View.GONE
                }
                binding.actionSecondaryText.text =
                    requireContext().getString(R.string.label_gallery)
                binding.actionSecondaryImage.loadImageResource(R.drawable.ic_gallery)

                // load doc icon
                binding.photoProgressBar.visibility = View.VISIBLE
                // Index 0 holds the front hint and index 1 the back hint, so a back-side page
                // needs at least two URLs; the photo spinner is hidden in the load callback.
                binding.mainIvDocumentHintFrag.loadRemoteImage(
                    doc.hintImageUrls[if (docPage.isFrontSide) 0 else 1]
                ) {
                    binding.photoProgressBar.visibility = View.GONE
                }
            }
            else -> {
                throw IllegalArgumentException("Document type not found")
            }
        }

        // Runs after the when block so the skip label is restored from its loading state only when
        // the screen is ready.
        binding.skipTv.visibility = if (skippable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setListeners() {
        binding.actionPrimary.setSingleClickListener {
            track(
                UserAction(
                    "primaryButton",
                    Clicked(),
                    screenName
                )
            )
            // The camera screen receives the same page and group so the capture is tied to this
            // hint.
            navigation.navigateTo(
                DocumentCameraFragment.destination(
                    docPage,
                    group
                )
            )
        }
        binding.skipTv.setSingleClickListener {
            // Skipping is keyed by the document id and group, not by page, so both sides of a
            // document are skipped together.
            docSkipVm.skip(docPage.document.id, group)
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view and enabled from
        // the start.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // On the back side, going back offers to exit the flow; on the front side the
                    // shared blockBackToPreviousStep handler decides.
                    if (!docPage.isFrontSide) {
                        navigation.navigateTo(ExitFragment.destination())
                    } else {
                        blockBackToPreviousStep.handleOnBackPressed()
                    }
                }
            })
    }

    companion object {
        private const val SINGLE_FILE_VALID_EXTENSION = "pdf"
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_SKIPPABLE = "ARG_SKIPPABLE"

        /**
         * ProofOfResidency pages go to SelectPorTypeFragment and the skippable flag is dropped for
         * them; the unchecked cast is backed by the is-check just before it.
         */
        @JvmStatic
        fun <T> destination(
            docPage: DocPage<T>,
            documentGroup: Int,
            skippable: Boolean = false,
        ): MatiDestination
                where T : Document =
            if (docPage.document is ProofOfResidency) {
                @Suppress("UNCHECKED_CAST")
                SelectPorTypeFragment.destination(docPage as DocPage<ProofOfResidency>, documentGroup)
            } else {
                MatiDestination(
                    R.id.to_documentHint,
                    Bundle().apply {
                        // These keys must match the lazy reads of docPage, group and skippable
                        // above.
                        putParcelable(ARG_DOC_PAGE, docPage)
                        putInt(ARG_DOCUMENT_GROUP, documentGroup)
                        putBoolean(ARG_SKIPPABLE, skippable)
                    }
                )
            }
    }
}
