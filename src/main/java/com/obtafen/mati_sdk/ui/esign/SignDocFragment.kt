/*
 * Shows one document of a signing flow. It asks the parent host's shared view model to download
 * the document at its index, shows the PDF once the screen state reports success, and unlocks the
 * next or sign button only after the reader reaches the PDF's last page. The last document shows a
 * name field and sign button; earlier ones show a next button instead. Listeners are set up in
 * onViewCreated, then two coroutines collect the screen and verification flows for as long as the
 * view lives.
 */
package com.obtafen.mati_sdk.ui.esign

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentESignBinding
import com.obtafen.mati_sdk.ui.esign.model.State
import com.obtafen.mati_sdk.ui.utils.Util
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SignDocFragment : Fragment(R.layout.fragment_e_sign) {

    /**
     * Falls back to 0 when the argument is absent; newInstance is what stores it.
     */
    private val docIndex by lazy { requireArguments().getInt(ARG_INDEX, 0) }

    /**
     * Assumes the parent fragment is an ESignHostFragment; any other parent throws
     * ClassCastException on first access.
     */
    internal val vm: ESignVM by lazy { (parentFragment as ESignHostFragment).eSignVM }

    internal val binding: FragmentESignBinding by FragmentViewBindingProperty { fragment ->
        FragmentESignBinding.bind(fragment.requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate, so the download runs once per fragment instance rather than again
        // each time the view is recreated.
        vm.startDownload(docIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        collectStates()
    }

    private fun setupUI() {
        var title = getString(R.string.label_signature_title)
        if (vm.stepCount > 1) {
            // For example, docIndex 1 with stepCount 3 appends " (2/3)".
            title += " (${docIndex + 1}/${vm.stepCount})"
        }
        binding.titleTextView.text = title
        binding.openPdfTextView.paint.isUnderlineText = true
        binding.openPdfTextView.setOnClickListener {
            vm.getDocumentPathByIndex(docIndex)?.let {
                Util.openPdf(requireContext(), it)
            }
        }
        if (vm.isLastPage(docIndex)) {
            binding.signatureContainer.isVisible = true
            binding.moveToNextContainer.isVisible = false
        } else {
            binding.moveToNextContainer.isVisible = true
            binding.signatureContainer.isVisible = false
        }

        // Signing needs both a non-empty name and the scroll flag; the last-page callback checks
        // the same pair from its side, so whichever happens second enables the button.
        binding.nameEditText.doAfterTextChanged {
            binding.signButton.isEnabled =
                it.toString().isNotEmpty() && isScrolledToBottom
        }

        binding.nextButton.setOnClickListener {
            vm.next(docIndex)
        }

        binding.signButton.setOnClickListener {
            vm.accept(binding.nameEditText.text.toString(), docIndex)
        }

    }

    private fun collectStates() {

        viewLifecycleOwner.lifecycleScope.launch {
            vm.screenStateFlow.collect {
                when (it) {
                    is State.Loading -> {
                        binding.pdfLoadingProgressBar.isVisible = true
                    }

                    is State.Success -> {
                        binding.pdfLoadingProgressBar.isVisible = false
                        binding.pdfComponent.apply {
                            setFilePath(it.pdfPath)
                            // Only here does the flag become true, which also unlocks the next
                            // button on earlier documents.
                            onLastPageReached {
                                isScrolledToBottom = true
                                binding.nextButton.isEnabled = true
                                binding.signButton.isEnabled =
                                    binding.nameEditText.text.toString().isNotEmpty()
                            }
                        }
                    }

                    is State.ErrorDownloadPdf -> {
                        // Only the loading bar is hidden on a failed download; the buttons stay as
                        // they were.
                        binding.pdfLoadingProgressBar.isVisible = false
                    }

                    else -> {

                    }
                }
            }
        }
        // The overall progress bar follows the signing, while the first collector drives only the
        // PDF loading bar.
        viewLifecycleOwner.lifecycleScope.launch {
            vm.verificationStateFlow.collect(SignDocStateCollector(this@SignDocFragment))
        }
    }


    /**
     * Shared gate between the name listener and the last-page callback, never reset once set.
     */
    private var isScrolledToBottom = false

    companion object {

        private const val ARG_INDEX = "ARG_INDEX"

        @JvmStatic
        fun newInstance(docIndex: Int) =
            SignDocFragment().apply {
                arguments = bundleOf(ARG_INDEX to docIndex)
            }
    }
}
