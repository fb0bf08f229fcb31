/*
 * Shows a hint screen for one side of an identity document and sends the user on to the camera or
 * to a picker for an image or PDF. The companion's destination builds a DocPage from type,
 * country, region and side and bundles it with the group, except for proof of residency, which is
 * routed to a type selection screen instead. The fragment reads those arguments lazily, fills the
 * labels and illustration from the document type and tracks a start event on first creation.
 * Picked content is copied into the cache on the IO dispatcher, PDF paths are passed through
 * tryConvertPdfToImage, and the preview screen is then opened on the main thread.
 */
package com.obtafen.mati_sdk.ui.document

import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.Countries
import com.obtafen.mati_sdk.models.Country
import com.obtafen.mati_sdk.models.DocPage
import com.obtafen.mati_sdk.models.DocumentType
import com.obtafen.mati_sdk.models.ProofOfResidency
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.models.toClean
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.GetContentForMimeTypes
import com.obtafen.mati_sdk.ui.utils.ImagePicker
import com.obtafen.mati_sdk.ui.utils.tryConvertToPdf
import com.obtafen.mati_sdk.ui.utils.pickImage
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

internal class DocumentHintFragment : KYCBaseFragment(R.layout.fragment_document_hint),
    ImagePicker {

    override val screenName = "documentHint"
    /**
     * The back arrow shows only on the front side; on the back side, back presses go through the
     * callback set in onViewCreated.
     */
    override fun configureToolbar(toolbar: MatiToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(docPage.isFrontSide)
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment reaches STARTED. Both image and PDF MIME types are accepted, and a null uri
     * from a cancelled pick does nothing.
     */
    override val itemPickResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            GetContentForMimeTypes().apply {
                mimeTypes = arrayOf(Constants.MIME_TYPE_IMAGE, Constants.MIME_TYPE_PDF)
            }
        ) { uri ->
            uri?.let {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Copy the picked content to a local file so it can be previewed (PDFs are rendered to an image)
                    val context = requireContext()
                    // The extension comes from the resolver's MIME type and falls back to "jpg"
                    // when the type is unknown or unmapped. For example, application/pdf gives
                    // "picked_document.pdf", which tryConvertPdfToImage then recognises.
                    val extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(context.contentResolver.getType(it)) ?: "jpg"
                    // The file name is fixed, so each pick overwrites the previous copy that has
                    // the same extension.
                    var dstPath = File(context.cacheDir, "picked_document.$extension").absolutePath
                    // If the resolver returns no stream, nothing is copied, but navigation still
                    // goes ahead with dstPath.
                    context.contentResolver.openInputStream(it)?.use { input ->
                        File(dstPath).outputStream().use { output -> input.copyTo(output) }
                    }
                    dstPath = tryConvertPdfToImage(dstPath)
                    // Navigation must run on the main thread, so the work switches back from IO
                    // here.
                    withContext(Dispatchers.Main) {
                        navigation.navigateTo(
                            DocumentPreviewFragment.destination(
                                DocPageStep(docPage.toClean(), group, dstPath, dstPath)
                            )
                        )
                    }
                }
            }
        }

    /**
     * The !! throws if the arguments lack ARG_DOC_PAGE, so the fragment has to be reached through
     * destination.
     */
    internal val docPage by lazy {
        requireArguments().getParcelable<DocPage<*>>(ARG_DOC_PAGE)!!
    }

    /**
     * getInt returns 0 when the key is absent.
     */
    internal val group by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state exists only after recreation, so Started is tracked once per fresh entry
        // to the screen.
        if (savedInstanceState == null) {
            track(DocumentUploadEvent(docPage.toClean(), Started(), group))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainIV = view.findViewById<ImageView>(R.id.main_iv_document_hint_frag)
        val secondaryActionImage = view.findViewById<ImageView>(R.id.action_secondary_image)
        val primaryActionTV =
            view.findViewById<LinearLayout>(R.id.action_primary)
        val primaryActionText =
            view.findViewById<TextView>(R.id.action_primary_text)
        val secondaryActionText =
            view.findViewById<TextView>(R.id.action_secondary_text)
        val countryText =
            view.findViewById<TextView>(R.id.inner_title_tv_document_hint_frag_country)
        val innerTitleTV =
            view.findViewById<TextView>(R.id.inner_title_tv_document_hint_frag)

        primaryActionText.text = requireContext().getString(R.string.label_take_photo)
        primaryActionTV.setSingleClickListener {
            track(UserAction("primaryButton", Clicked(), screenName))
            navigation.navigateTo(DocumentCameraFragment.destination(docPage.toClean(), group))
        }

        setUpSecondaryAction(view)

        val doc = docPage.document
        // A null or blank region gives only the country name. Otherwise the region is appended, so
        // country "Mexico" with region "Jalisco" shows "Mexico, Jalisco".
        val countryString =
            if (doc.region.isNullOrBlank()) String.format(
                "%s",
                doc.country.name
            ) else String.format(
                "%s, %s",
                doc.country.name,
                doc.region
            )
        countryText.text = countryString

        val title = requireContext().getString(doc.type.titleRes)
        innerTitleTV.text = title

        val docSideText =
            view.findViewById<TextView>(R.id.inner_title_tv_document_hint_frag_docside)
        // The side label is set only for types that need both sides; for other types the view
        // keeps whatever the layout gives it.
        if (doc.type.bothSidesNeeded()) {
            val docSideString = requireContext().getString(
                if (docPage.isFrontSide) R.string.label_front_side else R.string.label_back_side
            )

            docSideText.text = docSideString
        }

        // Picks the illustration and sets the secondary action's label and icon per type.
        // Passports get "attach file", and national IDs and driving licences get "gallery". Any
        // other type throws, so only these three may reach this screen.
        val tmpDrawable: Int = when (doc.type) {
            DocumentType.PASSPORT -> {
                // Country codes are compared with the enum constant's name, so a Spanish passport
                // gets its own illustration.
                val drawableRes = if (doc.country.code == Countries.ES.name)
                    R.drawable.ic_passport_spain else R.drawable.ic_passport
                secondaryActionText.text = requireContext().getString(R.string.label_attach_file)
                secondaryActionImage.setImageResource(R.drawable.ic_attachfileicon)
                drawableRes
            }
            DocumentType.NATIONAL_ID -> {
                secondaryActionImage.setImageResource(R.drawable.ic_gallery)
                secondaryActionText.text = requireContext().getString(R.string.label_gallery)

                if (docPage.isFrontSide) {
                    R.drawable.ic_national_id_front
                } else {
                    R.drawable.ic_national_id_back
                }
            }
            DocumentType.DRIVING_LICENSE -> {
                secondaryActionText.text = requireContext().getString(R.string.label_gallery)
                secondaryActionImage.setImageResource(R.drawable.ic_gallery)
                // The driving licence front reuses the national ID front illustration.
                if (docPage.isFrontSide) R.drawable.ic_national_id_front
                else R.drawable.ic_driving_license_back
            }
            else -> throw IllegalArgumentException("Document type not found")
        }
        mainIV.setImageResource(tmpDrawable)

        // Tied to viewLifecycleOwner, so the callback is removed with the view. On the back side a
        // back press opens the exit screen; on the front side it is handed to
        // blockBackToPreviousStep.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!docPage.isFrontSide) {
                        navigation.navigateTo(ExitFragment.destination())
                    } else {
                        blockBackToPreviousStep.handleOnBackPressed()
                    }
                }
            })
    }

    /**
     * When the flow denies gallery uploads, the whole secondary action is hidden and gets no click
     * listener. Otherwise a click tracks the tap and calls ImagePicker's pickImage.
     */
    private fun setUpSecondaryAction(root: View) {
        val secondaryAction = root.findViewById<LinearLayout>(R.id.action_secondary)
        if (verificationFlow.denyUploadsFromMobileGallery) {
            secondaryAction.visibility = View.GONE
        } else {
            secondaryAction.visibility = View.VISIBLE
            secondaryAction.setSingleClickListener {
                track(UserAction("pickFromGalleryButton", Clicked(), screenName))
                pickImage()
            }
        }
    }

    /**
     * Compares everything from the last dot onward, case-sensitively. For example,
     * ".../picked_document.pdf" yields ".pdf" and goes to tryConvertToPdf, while ".jpg" paths come
     * back unchanged. Paths built in the launcher always contain a dot.
     */
    internal fun tryConvertPdfToImage(path: String): String {
        val str = path.substring(path.lastIndexOf("."))
        return if (str == ".pdf") {
            tryConvertToPdf(requireContext(), path)
        } else {
            path
        }
    }

    internal companion object {

        @JvmStatic
        fun destination(
            documentType: DocumentType,
            documentGroup: Int,
            country: Country,
            region: String? = null,
            isFrontSide: Boolean = true
        ): MatiDestination {
            // The front side is page 1 and the back side is page 2.
            val docPage = DocPage(
                document = documentType.createDocument(country, region),
                page = if (isFrontSide) 1 else 2
            )
            // Proof of residency skips this hint screen and goes to SelectPorTypeFragment; the
            // cast is unchecked because toClean's generic type is lost.
            return when (docPage.document) {
                is ProofOfResidency -> {
                    @Suppress("UNCHECKED_CAST")
                    SelectPorTypeFragment.destination(docPage.toClean() as com.obtafen.mati_sdk.models.clean.DocPage<com.obtafen.mati_sdk.models.clean.ProofOfResidency>, documentGroup)
                }
                else -> {
                    MatiDestination(
                        R.id.to_documentHint, Bundle().apply {
                            putParcelable(ARG_DOC_PAGE, docPage)
                            putInt(ARG_DOCUMENT_GROUP, documentGroup)
                        }
                    )
                }
            }
        }

        /**
         * These keys are shared by destination, which writes the bundle, and the lazy properties
         * that read it back.
         */
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
    }

}
