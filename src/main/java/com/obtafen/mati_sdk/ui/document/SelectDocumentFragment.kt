/*
 * Shows a document-type picker for one verification step, paired with a country picker, and sends
 * the chosen document either to region selection or to the document hint screen. The step arrives
 * as a parcelable argument packed by destination, and it decides which rows are drawn and whether
 * a skip link appears. Document rows stay disabled and faded until a country is set. A country is
 * set automatically when only one is allowed, or through the searchable country dialog, whose pick
 * arrives in onSearchableItemClicked. setValues builds the screen, showProgressBar locks it while
 * work runs, and both are internal.
 */
package com.obtafen.mati_sdk.ui.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Selected
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.databinding.FragmentSelectDocumentBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.DocumentVerificationStep
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.doc_hint.DocSkipVm
import com.obtafen.mati_sdk.ui.doc_hint.DocumentHintFragment
import com.obtafen.mati_sdk.ui.searchable_dialog.SearchableCountryDialog
import com.obtafen.mati_sdk.ui.utils.findView
import com.obtafen.mati_sdk.ui.utils.loadImageResource
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SelectDocumentFragment :
    KYCBaseFragment(R.layout.fragment_select_document),
    SearchableCountryDialog.SearchableItem {

    override val screenName = "documentSelect"

    private val binding: FragmentSelectDocumentBinding by viewBinding(
        FragmentSelectDocumentBinding::bind
    )

    /**
     * Read once on first use; requireArguments and the !! both throw if the fragment was created
     * without the bundle built by destination.
     */
    private val step by lazy {
        requireArguments().getParcelable<DocumentVerificationStep>(
            ARG_DOCUMENT_VERIFICATION_STEP
        )!!
    }

    /**
     * Starts true and is only ever narrowed by defineSkippable; both navigation calls forward it
     * to the next screen.
     */
    private var skippable: Boolean = true

    internal val docSkipVm: DocSkipVm by viewModel()

    private val countriesRepo by lazy { get<CountriesRepo>() }

    /**
     * A fragment field rather than view state, so it outlives view recreation and setUpCountriesTv
     * restores a country picked earlier instead of showing the prompt again.
     */
    private var selectedCountry: Country? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defineSkippable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Running it again is harmless: it only ANDs into skippable, so a false value stays false
        // and a true one is recomputed to the same result.
        defineSkippable()
        setObservers()
    }

    override fun onSearchableItemClicked(item: Country) {
        track(
            UserAction(
                "selectCountry",
                Selected(item.code),
                screenName,
            )
        )
        // Records the country, updates the picker text and re-enables the document rows.
        setSelectedCountry(item)
    }

    // Skipping is only possible when every acceptable document is a skippable custom document
    private fun defineSkippable() {
        // An empty document list leaves skippable at its starting value of true.
        step.acceptableDocuments.forEach {
            skippable = if (it is CustomDoc) skippable && it.skippable else false
        }
    }

    private fun setObservers() = viewLifecycleOwner.lifecycleScope.launch {
        // The collection is tied to the view lifecycle, so it restarts whenever the view is
        // recreated. Initial rebuilds the whole screen each time it arrives.
        observeDocSkipState()
    }

    internal fun setValues() {
        binding.outerTitleTvStartVerificationFrag.text = requireContext().getString(
            R.string.label_select_document
        )
        binding.progressBar.visibility = View.INVISIBLE
        setUpDocuments()
        setUpSkipTv()
        setUpCountriesTv()
    }

    internal fun showProgressBar() {
        // INVISIBLE keeps the skip link's space when it was shown, so the layout does not jump.
        // GONE matches how setUpSkipTv hides it when the step is not skippable.
        binding.skipTv.visibility = if (skippable) View.INVISIBLE else View.GONE
        binding.progressBar.visibility = View.VISIBLE
        // setValues undoes this lock: setUpDocuments draws fresh rows, and setUpCountriesTv
        // re-enables the picker and sets the row state from selectedCountry.
        setDocsSelectable(false)
        binding.selectedCountryTvSelectDocumentFrag.isEnabled = false
    }

    /**
     * The rows are made anew each time, so a screen rebuilt while the view is alive shows each
     * document once.
     */
    private fun setUpDocuments() {
        binding.docsContainerLlSelectDocumentFrag.removeAllViews()
        step
            .acceptableDocuments
            .forEach { doc ->
                val itemView: View =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_document,
                        binding.docsContainerLlSelectDocumentFrag,
                        false
                    )
                val titleTV: TextView = itemView.findViewById(R.id.title_tv_document_item)
                val mainIV: ImageView = itemView.findViewById(R.id.main_iv_item_document)
                titleTV.text = getDocTitle(doc)
                mainIV.loadImageResource(getDocRoundIcon(doc))
                itemView.setOnClickListener {
                    // Taps with no country are ignored; setDocsSelectable normally blocks them
                    // already by disabling the rows.
                    selectedCountry?.let { country ->
                        track(
                            UserAction(
                                "selectDocument",
                                Selected(doc.id),
                                screenName,
                            )
                        )
                        // Writes the country into the document object held in
                        // step.acceptableDocuments, so the next screen receives it inside doc.
                        doc.country = country
                        // CountriesRepo decides, from the country code and the document, whether a
                        // region pick comes before the hint screen.
                        if (countriesRepo.shouldShowSelectRegion(country.code, doc)) {
                            navigation.navigateTo(
                                SelectCountryFragment.destination(
                                    doc,
                                    step.group,
                                    skippable
                                )
                            )
                        } else {
                            // The hint screen starts at page 1 of the chosen document.
                            navigation.navigateTo(
                                DocumentHintFragment.destination(
                                    DocPage(doc, page = 1),
                                    step.group,
                                    skippable
                                )
                            )
                        }

                    }
                }
                binding.docsContainerLlSelectDocumentFrag.addView(itemView)
            }
    }

    private fun setUpSkipTv() {
        binding.skipTv.also { skipTVBinding ->
            if (skippable) {
                binding.skipTv.setSingleClickListener {
                    // The skip request names only the first acceptable document's id, together
                    // with the step group.
                    docSkipVm.skip(step.acceptableDocuments.first().id, step.group)
                }
            }
            skipTVBinding.visibility = if (skippable) View.VISIBLE else View.GONE
        }
    }

    private fun setUpCountriesTv() {
        // The flow's supported countries are narrowed by the repo, then reordered using the
        // country found in the initial inputs and the IP allowed regions. When those are absent,
        // null and an empty list are passed.
        val supportCountries = countriesRepo
            .filterSupported(verificationFlow.supportedCountries)

        val countryFromInput = countriesRepo.getCountryFromInput(verificationVm.initialInputs)
        val countries = countriesRepo.reorderWithAllowedRegions(
            supportCountries,
            countryFromInput?.code,
            verificationFlow.ipValidation?.allowedRegions.orEmpty()
        )
        // With exactly one country there is nothing to choose. It is selected at once, the label
        // reads the country label followed by a colon and the name, and the picker is hidden.
        if (countries.size == 1) {
            countries.first().also { country ->
                setSelectedCountry(country)
                binding.labelCountry.text = "${requireContext().getString(
                    R.string.label_country
                )}: ${country.name}"
                binding.selectedCountryTvSelectDocumentFrag.visibility = View.GONE

                binding.selectedCountryTvSelectDocumentFrag.text = country.name
            }
        } else {
            binding.selectedCountryTvSelectDocumentFrag.visibility = View.VISIBLE
        }

        // Runs after both branches, so it also covers rebuilds: a country chosen earlier keeps the
        // rows enabled, otherwise the picker shows the prompt and the rows stay off.
        if (selectedCountry == null) {
            binding.selectedCountryTvSelectDocumentFrag.text =
                requireContext().getString(R.string.label_select_country)
            setDocsSelectable(false)
        } else {
            binding.selectedCountryTvSelectDocumentFrag.text = selectedCountry?.name
            setDocsSelectable(true)
        }
        // Re-enables the picker that showProgressBar turned off.
        binding.selectedCountryTvSelectDocumentFrag.isEnabled = true

        binding.selectedCountryTvSelectDocumentFrag.setOnClickListener { showCountriesDialog(countries) }
    }


    private fun showCountriesDialog(countries: List<Country>) {
        // Nothing opens when the fragment is detached or when the country list is empty.
        if (activity != null && countries.isNotEmpty()) {
            val mSearchableListDialog =
                SearchableCountryDialog.newInstance(
                    ArrayList(countries),
                )
            mSearchableListDialog.setTitle(
                requireContext().getString(R.string.label_select_country)
            )

            // Shown as a child of this fragment; onSearchableItemClicked above is this fragment's
            // SearchableItem override for receiving a pick.
            mSearchableListDialog.show(childFragmentManager, "TAG")
        }
    }

    private fun setSelectedCountry(country: Country) {
        selectedCountry = country
        // Looks the picker up by id; it is the same view that setUpCountriesTv reaches through the
        // binding.
        findView<TextView>(R.id.selected_country_tv_select_document_frag).text = country.name
        setDocsSelectable(true)
    }

    private fun setDocsSelectable(selectable: Boolean) {
        (0 until findView<ViewGroup>(R.id.docs_container_ll_select_document_frag).childCount).forEach {
            findView<ViewGroup>(R.id.docs_container_ll_select_document_frag).getChildAt(
                it
            ).also { view -> view.isEnabled = selectable }
        }

        findView<ViewGroup>(R.id.docs_container_ll_select_document_frag).also { viewGroup ->
            viewGroup.alpha = if (selectable) ALPHA_ENABLED_ACTION_BUTTON else
                ALPHA_DISABLED_ACTION_BUTTON
        }
    }

    companion object {
        private const val ARG_DOCUMENT_VERIFICATION_STEP = "ARG_DOCUMENT_VERIFICATION_STEP"

        private const val ALPHA_DISABLED_ACTION_BUTTON = 0.3F
        private const val ALPHA_ENABLED_ACTION_BUTTON = 1.0F

        /**
         * Packs the step under the key that the lazy step property reads back.
         */
        fun destination(
            step: DocumentVerificationStep
        ): MatiDestination {
            return MatiDestination(
                R.id.to_selectDocument,
                bundleOf(ARG_DOCUMENT_VERIFICATION_STEP to step)
            )
        }
    }
}
