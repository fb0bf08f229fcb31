/*
 * Shows the captured preview of one document page while the view model uploads it, then navigates
 * according to the upload result. The upload starts in onCreate, and the view collects the view
 * model's state flow for as long as the view exists. On success it tracks a processed event and
 * either opens the hint screen for the back side or moves to the next step. On error it tracks a
 * failure with the current retry count, increments that count in the arguments bundle, leaves this
 * screen and opens an error screen. The showFrames flag passed through destination controls the
 * overlay and the image layout.
 */
package com.obtafen.mati_sdk.ui.document

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.DocumentUploadEvent
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.Processed
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentDocumentUploadBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.doc_hint.DocumentHintFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaProcessingErrorScreenData
import com.obtafen.mati_sdk.ui.utils.Util
import com.obtafen.mati_sdk.ui.utils.loadImageFromFileUrl
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentUploadFragment :
    KYCBaseFragment(R.layout.fragment_document_upload) {
    override val screenName = "documentUpload"
    private val binding by FragmentViewBindingProperty { fragment: Fragment ->
        FragmentDocumentUploadBinding.bind(fragment.requireView())
    }
    /**
     * The non-null assertion and cast mean the fragment must be created with arguments from
     * destination, otherwise the first access throws.
     */
    val docPageStep by lazy {
        requireArguments().getParcelable<Parcelable>(ARG_DOC_PAGE_STEP)!! as DocPageStep<*>
    }
    private val showFrames by lazy {
        requireArguments().getBoolean(ARG_SHOW_FRAMES)
    }

    val docUploadVm: DocUploadVm by viewModel()

    /**
     * The count lives in this fragment's own arguments bundle and defaults to 0 when the key is
     * absent, which is the case until the first failure.
     */
    private fun getRetryCount(): Int = requireArguments().getInt(ARG_RETRY_COUNT, 0)
    private fun incrementRetryCount() {
        requireArguments().putInt(ARG_RETRY_COUNT, getRetryCount() + 1)
    }

    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, so recreating only the view does not start the upload again; results
        // reach the screen through the state collected in setUpObserver.
        docUploadVm.startUpload(docPageStep)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpImageView()
        setUpObserver()
    }

    private fun setUpObserver() {
        // Collection is scoped to the view lifecycle, so it is cancelled when the view is
        // destroyed and launched again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            docUploadVm.state.collect { state ->
                when (state) {
                    is DocUploadVm.State.Error -> {
                        // Looks up the error entry by the error type's id and turns its title and
                        // subtitle resources into text; the same id is passed on as the failure
                        // code.
                        val (drawableRes, title, subtitle) = MediaVerificationError.byId(state.error.type.id).run {
                            Triple(
                                this.iconId,
                                requireContext().getString(title),
                                requireContext().getString(subtitle),
                            )
                        }
                        handleError(
                            BaseErrorFragment.destination(
                                prepareMediaProcessingErrorScreenData(
                                    drawableRes,
                                    title,
                                    subtitle,
                                    getString(R.string.label_try_again),
                                )
                            ),
                            state.error.type.id
                        )
                    }
                    is DocUploadVm.State.Loading -> {}
                    is DocUploadVm.State.Success -> {
                        track(DocumentUploadEvent(docPageStep.docPage, Processed(), docPageStep.group))

                        // For a two-sided document on its front page, the next page is a copy with
                        // the page number increased by one, shown first on the hint screen within
                        // the same group.
                        if (docPageStep.docPage.document.bothSidesNeeded && docPageStep.docPage.isFrontSide) {
                            val nextPage = docPageStep.docPage.copy(page = docPageStep.docPage.page + 1)
                            navigation.navigateTo(
                                DocumentHintFragment.destination(
                                    docPage = nextPage,
                                    documentGroup = docPageStep.group
                                )
                            )
                        } else {
                            navigation.openNextStep()
                        }
                    }
                }
            }
        }
    }

    private fun setUpImageView() {
        // Without frames, the overlay is hidden but keeps its space, and the image's bottom is
        // pinned above the confirm title with a 20 dp margin converted to pixels.
        if (!showFrames) {
            binding.overlay.visibility = View.INVISIBLE
            ConstraintSet().run {
                // Cloning copies the root's current constraints, so applying the set changes only
                // this one connection.
                clone(binding.root)
                connect(
                    R.id.main_iv,
                    ConstraintSet.BOTTOM,
                    R.id.title_tv_confirm,
                    ConstraintSet.TOP,
                    Util.dpToPx(requireContext(), BOTTOM_MARGIN_MAIN_IV_IN_DP)
                )
                applyTo(binding.root)
            }
            binding.mainIv.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        binding.mainIv.loadImageFromFileUrl(docPageStep.previewPath)
    }

    private fun handleError(destination: MatiDestination, code: String, message: String? = null) {
        // Tracking happens before the increment, so the first failure reports 0, the second
        // reports 1, and so on.
        track(DocumentUploadEvent(docPageStep.docPage, Failed(code, message, getRetryCount()), docPageStep.group))
        incrementRetryCount()
        // Pops this screen before pushing the error destination, so going back from the error does
        // not return here.
        navigation.back()
        navigation.navigateTo(destination)
    }

    companion object {
        private const val BOTTOM_MARGIN_MAIN_IV_IN_DP = 20f

        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE_STEP"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

        /**
         * Does not set a retry count, so a fresh fragment starts at the default of 0.
         */
        fun destination(docPageStep: DocPageStep<*>, showFrames: Boolean) = MatiDestination(
            R.id.to_documentUpload,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
            }
        )
    }
}
