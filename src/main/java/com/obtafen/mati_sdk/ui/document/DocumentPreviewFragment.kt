/*
 * Shows a captured document page and lets the user confirm it or retake it. The destination method
 * packs the DocPageStep and the showFrames flag into a Bundle, and the lazy properties read them
 * back. When frames are off, the overlay is hidden and the image is re-anchored and fit-centered.
 * Confirming goes to upload, or to CPF entry for the back side of a Brazilian national id.
 * Retaking pops back.
 */
package com.obtafen.mati_sdk.ui.document

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentDocumentPreviewBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.models.clean.NationalId
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.Util
import com.obtafen.mati_sdk.ui.utils.loadImageFromFileUrl
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar

class DocumentPreviewFragment : KYCBaseFragment(R.layout.fragment_document_preview) {
    override val screenName: String = "documentPreview"
    /**
     * Reads the argument lazily on first use, after the arguments are attached; !! throws if the
     * step was never put into the Bundle.
     */
    private val docPageStep by lazy { requireArguments().getParcelable<DocPageStep<*>>(ARG_DOC_PAGE_STEP)!! }
    private val showFrames by lazy { requireArguments().getBoolean(ARG_SHOW_FRAMES) }

    private val binding by viewBinding(FragmentDocumentPreviewBinding::bind)

    override fun configureToolbar(toolbar: MatiToolbar) = toolbar.changeTheme(MatiToolbar.Theme.NONE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpImageView()
        setUpListeners()
    }

    private fun setUpImageView() {
        if (!showFrames) {
            // INVISIBLE keeps the overlay's layout space, so views constrained to it stay where
            // they are.
            binding.overlay.visibility = View.INVISIBLE
            val set = ConstraintSet()
            // Cloning copies the current constraints of the root layout, so applyTo changes only
            // the connection set below.
            set.clone(binding.root)
            // Pins the image's bottom to the title's top, with a margin of
            // BOTTOM_MARGIN_MAIN_IV_IN_DP (20dp) converted to pixels for this device.
            set.connect(
                R.id.main_iv_confirt_doc_readable_frag,
                ConstraintSet.BOTTOM,
                R.id.title_tv_confirm,
                ConstraintSet.TOP,
                Util.dpToPx(requireContext(), BOTTOM_MARGIN_MAIN_IV_IN_DP)
            )
            set.applyTo(binding.root)
            binding.mainIvConfirtDocReadableFrag.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        binding.mainIvConfirtDocReadableFrag.loadImageFromFileUrl(docPageStep.previewPath)
    }

    private fun setUpListeners() {
        binding.uploadIv.setSingleClickListener {
            track(UserAction("primaryButton", Clicked(), screenName))
            // The front side always goes to upload, whatever the country or document type.
            if (docPageStep.docPage.isFrontSide) {
                navigation.navigateTo(DocumentUploadFragment.destination(docPageStep, showFrames))
            } else {
                val country = docPageStep.docPage.document.country
                // A null country gives a null code, which fails the comparison and falls through
                // to upload. For example, the back side of a NationalId with code "BR" goes to CPF
                // entry, while the back side of any other document type goes to upload.
                if (country?.code == BRAZIL_COUNTRY_CODE && docPageStep.docPage.document is NationalId) {
                    navigation.navigateTo(CpfEntryFragment.destination(docPageStep, showFrames))
                } else {
                    navigation.navigateTo(DocumentUploadFragment.destination(docPageStep, showFrames))
                }
            }
        }

        binding.retryIv.setSingleClickListener {
            track(UserAction("retakeButton", Clicked(), screenName))
            // Retake records no new state. It only pops this screen off the navigation stack.
            navigation.back()
        }
    }

    companion object {
        /**
         * The key string differs from the constant's name; destination and the lazy reader both
         * use the constant, so they match.
         */
        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        const val BOTTOM_MARGIN_MAIN_IV_IN_DP = 20f

        // this is only used for Brazil CPF entry
        private const val BRAZIL_COUNTRY_CODE = "BR"

        /**
         * showFrames defaults to false, so callers that leave it out get the frameless,
         * fit-centered layout.
         */
        fun destination(
            docPageStep: DocPageStep<*>,
            showFrames: Boolean = false
        ): MatiDestination {
            return MatiDestination(
                R.id.to_documentPreview,
                Bundle().apply {
                    putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                    putBoolean(ARG_SHOW_FRAMES, showFrames)
                }
            )
        }
    }

}
