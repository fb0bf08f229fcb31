/*
 * Shows a national ID document's title, country and preview image, collects an optional CPF
 * number, and then navigates to the document upload screen. The arguments bundle built by
 * destination carries the document step and the frames flag, which the lazy properties read back.
 * setupUI fills the static views from the step. setUpListeners watches the edit text's state flow
 * and reconfigures the single action button on each emission. A filled CPF is copied into the
 * document's metadata before navigating, while an empty field first opens a dialog whose skip
 * button navigates with the step unchanged.
 */
package com.obtafen.mati_sdk.ui.document

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentCpfEntryBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.DocMetadata
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.models.clean.NationalId
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.loadImageFromFileUrl
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.CpfEditText
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CpfEntryFragment : KYCBaseFragment(R.layout.fragment_cpf_entry) {
    override val screenName = "cpfEntryFragment"

    /**
     * Read once on first use; a missing argument makes the !! throw, so this fragment must be
     * opened through destination.
     */
    private val docPageStep: DocPageStep<NationalId> by lazy {
        requireArguments().getParcelable(ARG_DOC_PAGE_STEP)!!
    }
    /**
     * getBoolean returns false when the key is absent.
     */
    private val showFrames: Boolean by lazy {
        requireArguments().getBoolean(ARG_SHOW_FRAMES)
    }

    private val binding by viewBinding(FragmentCpfEntryBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        setUpListeners()
    }

    override fun configureToolbar(toolbar: MatiToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(true)
    }

    private fun setupUI() {
        // The cast throws ClassCastException if the step holds any other document type, even
        // though destination accepts any DocPageStep.
        val doc: NationalId = docPageStep.docPage.document as NationalId
        // For example, country name "Brazil" with region "SP" gives "Brazil, SP", a null or blank
        // region gives "Brazil", and a null country gives an empty string.
        val countryString = doc.country?.let { country ->
            if (doc.region.isNullOrBlank()) {
                String.format("%s", country.name)
            } else {
                String.format("%s, %s", country.name, doc.region)
            }
        }.orEmpty()

        binding.tvTitle.text = getDocTitle(docPageStep.docPage.document)
        binding.tvTitleCountry.text = countryString
        binding.ivCard.loadImageFromFileUrl(
            docPageStep.previewPath
        )
    }

    private fun setUpListeners() {
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed
        // and restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.etCpf.state.collect { state ->
                when (state) {
                    is CpfEditText.State.Filled -> {
                        binding.btnSkipSubmit.apply {
                            text = getString(R.string.cpf_button_submit)
                            isEnabled = true
                            alpha = ALPHA_ENABLED_ACTION_BUTTON

                            // The CPF text is read at click time, not at emission time, and copy
                            // keeps every other document and page field unchanged.
                            setSingleClickListener {
                                val doc = (docPageStep.docPage.document as NationalId).copy(
                                    metadata = DocMetadata(taxpayerNumber = binding.etCpf.getText())
                                )
                                val step = docPageStep.copy(
                                    docPage = docPageStep.docPage.copy(
                                        document = doc
                                    )
                                )

                                navigation.navigateTo(DocumentUploadFragment.destination(step, showFrames))
                            }
                        }
                    }
                    is CpfEditText.State.NotComplete -> {
                        binding.btnSkipSubmit.apply {
                            text = getString(R.string.cpf_button_submit)
                            isEnabled = false
                            alpha = ALPHA_DISABLED_ACTION_BUTTON
                        }
                    }
                    is CpfEditText.State.Empty -> {
                        binding.btnSkipSubmit.apply {
                            text = getString(R.string.cpf_button_skip_submit)
                            isEnabled = true
                            alpha = ALPHA_ENABLED_ACTION_BUTTON

                            // This replaces any submit listener from an earlier Filled state, so a
                            // click after clearing the field opens the dialog instead of
                            // submitting.
                            setSingleClickListener {
                                showAlertDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showAlertDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.no_cpf_alert_dialog, null)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        // The lookup is on the dialog's own inflated view, so this is the dialog's button, not the
        // fragment's button of the same id.
        dialogView.findViewById<View>(R.id.btnSkipSubmit).setOnClickListener {
            dialog.cancel()
            navigation.navigateTo(DocumentUploadFragment.destination(docPageStep, showFrames))
        }
        dialogView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog.cancel()
        }
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    companion object {
        /**
         * The key text differs from the constant's name, but destination and the lazy reader both
         * use this constant, so they always match.
         */
        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        private const val ALPHA_DISABLED_ACTION_BUTTON: Float = 0.5f
        private const val ALPHA_ENABLED_ACTION_BUTTON = 1f

        /**
         * showFrames defaults to false, and the bundle it builds is what the lazy properties above
         * read.
         */
        fun destination(docPageStep: DocPageStep<*>, showFrames: Boolean = false): MatiDestination {
            return MatiDestination(R.id.to_cpfEntry, Bundle().apply {
                putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
            })
        }
    }
}
