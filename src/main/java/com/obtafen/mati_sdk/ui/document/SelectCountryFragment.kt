/*
 * Screen where the user picks the issuing country of one document, and for some countries also a
 * region, before moving to the document's hint page. The arguments carry the document, its group
 * and whether it may be skipped. The DocSkipVm state, collected while the view exists, calls
 * setValues to fill the form, calls showProgressBar to lock it, or moves on after a skip. Picks
 * from the searchable country and region dialogs arrive through the two onSearchableItemClicked
 * overloads, which update selectedCountry and selectedRegion and recompute the primary button.
 * Pressing that button writes the country and region code into the document and opens
 * DocumentHintFragment at page 1.
 */
package com.obtafen.mati_sdk.ui.document

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.Selected
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.databinding.FragmentSelectCountryBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.models.clean.Document
import com.obtafen.mati_sdk.models.clean.Province
import com.obtafen.mati_sdk.models.clean.State
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.doc_hint.DocSkipVm
import com.obtafen.mati_sdk.ui.doc_hint.DocumentHintFragment
import com.obtafen.mati_sdk.ui.searchable_dialog.SearchableCountryDialog
import com.obtafen.mati_sdk.ui.searchable_dialog.SearchableStringDialog
import com.obtafen.mati_sdk.ui.utils.loadImageResource
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DrivingLicense
import com.obtafen.mati_sdk.models.clean.NationalId
import com.obtafen.mati_sdk.models.clean.Passport
import com.obtafen.mati_sdk.models.clean.ProofOfResidency

/**
 * Implements both SearchableItem interfaces, so a pick arrives as onSearchableItemClicked with
 * either a Country or a String.
 */
internal class SelectCountryFragment : KYCBaseFragment(R.layout.fragment_select_country),
    SearchableStringDialog.SearchableItem, SearchableCountryDialog.SearchableItem {

    override val screenName = "documentCountrySelect"

    /**
     * Lazy, so the arguments are read on first use. The !! throws if the fragment was created
     * without ARG_DOCUMENT, which destination always sets.
     */
    private val doc by lazy { requireArguments().getParcelable<Document>(ARG_DOCUMENT)!! }
    /**
     * If the key is missing, the Bundle defaults of 0 here and false below are used.
     */
    private val group by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    private val skippable by lazy { requireArguments().getBoolean(ARG_SKIPPABLE) }

    private val binding by viewBinding(FragmentSelectCountryBinding::bind)

    /**
     * Null means no country has been chosen yet, and in that case the primary button stays
     * disabled.
     */
    private var selectedCountry: Country? = null
    /**
     * Holds the region title as shown in the dialog, not a code. It is reset to null whenever a
     * different country is picked and is converted to a code only on submit.
     */
    private var selectedRegion: String? = null

    internal val docSkipVm: DocSkipVm by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the choice from whatever country the document already holds, which may be null.
        selectedCountry = doc.country
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
    }

    private fun setObservers() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again with the new binding when onViewCreated runs again.
        viewLifecycleOwner.lifecycleScope.launch {
            // Progress disables the selectors and hides the primary button, so nothing can
            // navigate while a skip is in progress; a skip done moves on to the next step.
            observeDocSkipState()
        }
    }

    private val countriesRepo: CountriesRepo by inject()

    /**
     * Rebuilds the whole form and re-enables the controls that showProgressBar disabled. It leaves
     * selectedCountry and selectedRegion untouched, so picks made before a skip attempt are kept.
     */
    internal fun setValues() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.actionPrimary.visibility = View.VISIBLE
        setUpSkipTv()
        binding.selectedCountryTvSelectCountryFrag.isEnabled = true
        binding.selectedRegionTvSelectCountryFrag.isEnabled = true
        binding.innerTitleTvSelectCountryFrag.text = getDocTitle(doc)
        binding.mainIvSelectCountryFrag.loadImageResource(getDocRoundIcon(doc))

        // Supported countries come from the flow and are then reordered by countriesRepo using the
        // country from the initial inputs and the IP-validation allowed regions. A missing
        // ipValidation counts as no allowed regions.
        val supportedCountries = countriesRepo.filterSupported(verificationFlow.supportedCountries)
        val countryCodeFromInput = countriesRepo.getCountryFromInput(verificationVm.initialInputs)?.code
        val allowedRegions = verificationFlow.ipValidation?.allowedRegions ?: emptyList()
        val countries = countriesRepo.reorderWithAllowedRegions(supportedCountries, countryCodeFromInput, allowedRegions)
        setUpViewComponents(countries)
        // Must come after setUpViewComponents, because that call may set selectedCountry when only
        // one country is offered.
        setPrimaryButton(selectedCountry?.code, selectedRegion)
    }

    private fun setUpSkipTv() {
        if (skippable) {
            // Skips by document id and group. The outcome comes back through the DocSkipVm state,
            // not through this listener.
            binding.skipTv.setSingleClickListener { docSkipVm.skip(doc.id, group) }
            binding.skipTv.visibility = View.VISIBLE
        } else
            binding.skipTv.visibility = View.GONE
    }

    internal fun showProgressBar() {
        // INVISIBLE keeps the skip text's layout space when the document is skippable. GONE
        // matches setUpSkipTv's non-skippable case.
        binding.skipTv.visibility = if (skippable) View.INVISIBLE else View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.actionPrimary.visibility = View.INVISIBLE
        binding.selectedCountryTvSelectCountryFrag.isEnabled = false
        binding.selectedRegionTvSelectCountryFrag.isEnabled = false
        binding.actionPrimary.isEnabled = false
    }

    private fun setupRegions(countryCode: String) {
        // The region row is shown only when countriesRepo says that this country needs a region
        // for this document.
        if (countriesRepo.shouldShowSelectRegion(countryCode, doc)) {
            binding.selectedRegionTvSelectCountryFrag.visibility = View.VISIBLE
            binding.groupSelectRegion.visibility = View.VISIBLE
        } else {
            binding.selectedRegionTvSelectCountryFrag.visibility = View.GONE
            binding.groupSelectRegion.visibility = View.GONE
        }
        // With no region picked, the row shows a prompt: province for CA, state for US and empty
        // text otherwise. The !! relies on both callers setting selectedCountry before calling
        // this.
        if (selectedRegion == null) binding.selectedRegionTvSelectCountryFrag.text = when (selectedCountry!!.code) {
            "CA" -> requireContext().getString(R.string.label_select_province)
            "US" -> requireContext().getString(R.string.label_select_state_of_document)
            else -> ""
        } else
            binding.selectedRegionTvSelectCountryFrag.text = selectedRegion

        // The listener is replaced on each call, so it uses the latest countryCode. Any code other
        // than CA or US opens the dialog with an empty list.
        binding.selectedRegionTvSelectCountryFrag.setOnClickListener {
            val mRegions = when (countryCode) {
                "CA" -> Province.values().map { it.title }
                "US" -> State.values().map { it.title }
                else -> emptyList()
            }
            showStatesDialog(mRegions)
        }
    }

    private fun setUpViewComponents(countries: List<Country>) {
        // A single country means nothing to choose, and an empty list also counts as choosable.
        // With exactly one country, it is the one selected, its name moves into the title and row
        // clicks do nothing.
        val canChooseCountries = countries.size != 1
        // Safe to call first() here because the size is exactly 1. For example, countries = [MX]
        // with no country on the document selects MX, while a country already on the document is
        // kept as is.
        if (!canChooseCountries) selectedCountry = selectedCountry ?: countries.first()

        // setupRegions runs only when a country is known. With no country, the else branch resets
        // the title and shows the choose-country prompt.
        selectedCountry?.apply {
            if (canChooseCountries) {
                binding.selectedCountryTvSelectCountryFrag.text = name
                binding.groupSelectCountry.visibility = View.VISIBLE
            } else {
                binding.innerTitleTvSelectCountryFrag.text = "%s\n%s".format(getDocTitle(doc), name)
                binding.groupSelectCountry.visibility = View.GONE
            }
            setupRegions(code)
        } ?: run {
            binding.innerTitleTvSelectCountryFrag.text = getDocTitle(doc)
            binding.groupSelectCountry.visibility = View.VISIBLE
            binding.selectedCountryTvSelectCountryFrag.text = requireContext().getString(R.string.label_select_country_of_document)
        }

        binding.selectedCountryTvSelectCountryFrag.setOnClickListener {
            if (canChooseCountries)
                showCountriesDialog(countries)
        }
    }

    private fun setPrimaryButton(selectedCountryCode: String?, selectedRegion: String?) {
        // Enabled requires a country and, where a region applies, a region. For example, US with
        // shouldShowSelectRegion true and no region gives false, while a country for which that
        // check is false gives true.
        val isEnabled = (selectedCountryCode != null && !(countriesRepo.shouldShowSelectRegion(selectedCountryCode, doc) && selectedRegion == null))
        binding.actionPrimary.isEnabled = isEnabled
        binding.actionPrimary.alpha = if (isEnabled) ALPHA_ENABLED_ACTION_BUTTON else ALPHA_DISABLED_ACTION_BUTTON
        binding.actionPrimary.text = requireContext().getString(R.string.label_next)
        // The listener captures this call's isEnabled and arguments, which is why every selection
        // change calls setPrimaryButton again.
        binding.actionPrimary.setOnClickListener {
            track(UserAction("primaryButton", Clicked(), screenName))
            if (isEnabled) {
                // Mutates the doc read from the arguments, and the same doc reference is then
                // wrapped in DocPage for the next screen.
                doc.country = selectedCountry
                // Converts the displayed region title back to a code. Countries other than US and
                // CA store a null region.
                doc.region = when (selectedCountryCode) {
                    "US" -> State.codeFromTitle(selectedRegion)
                    "CA" -> Province.codeFromTitle(selectedRegion)
                    else -> null
                }
                // Opens page 1 of the document, passing group and skippable on unchanged.
                navigation.navigateTo(DocumentHintFragment.destination(DocPage(doc, 1), group, skippable))
            }
        }
    }

    private fun showStatesDialog(mRegions: List<String>) {
        // Returns without showing anything when the fragment is not attached to an activity.
        if (activity == null) return
        SearchableStringDialog.newInstance(ArrayList(mRegions)).apply {
            when (selectedCountry!!.code) {
                "US" -> setTitle(this@SelectCountryFragment.requireContext().getString(R.string.label_select_state_of_document))
                "CA" -> setTitle(this@SelectCountryFragment.requireContext().getString(R.string.label_select_province))
            }
        }.show(childFragmentManager, "TAG")
    }

    private fun showCountriesDialog(countries: List<Country>) {
        SearchableCountryDialog.newInstance(ArrayList(countries)).apply {
            setTitle(this@SelectCountryFragment.requireContext().getString(R.string.label_select_country_of_document))
        }.show(childFragmentManager, "TAG")
    }

    /**
     * Re-picking the current country does nothing, so a chosen region is kept. A different country
     * clears the region and then refreshes the region row and the button.
     */
    override fun onSearchableItemClicked(item: Country) {
        if (selectedCountry == item) return
        selectedRegion = null
        selectedCountry = item

        track(UserAction("selectCountry", Selected(item.code), screenName))
        binding.selectedCountryTvSelectCountryFrag.text = item.name
        setupRegions(item.code)

        setPrimaryButton(selectedCountry?.code, selectedRegion)
    }

    override fun onSearchableItemClicked(item: String) {
        // Re-picking the same region does nothing; otherwise the row text and the button are
        // updated.
        if (selectedRegion == item) return
        selectedRegion = item

        track(UserAction("selectRegion", Selected(item), screenName))
        binding.selectedRegionTvSelectCountryFrag.text = selectedRegion

        setPrimaryButton(selectedCountry?.code, selectedRegion)
    }

    companion object {
        private const val ARG_DOCUMENT = "ARG_DOCUMENT"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_SKIPPABLE = "ARG_SKIPPABLE"
        private const val ALPHA_ENABLED_ACTION_BUTTON: Float = 1f
        private const val ALPHA_DISABLED_ACTION_BUTTON: Float = 0.5f

        /**
         * Builds the navigation target with exactly the arguments the lazy properties read.
         * skippable defaults to false.
         */
        fun destination(doc: Document, documentGroup: Int, skippable: Boolean = false) = MatiDestination(R.id.to_selectCountry, Bundle().apply {
            putParcelable(ARG_DOCUMENT, doc)
            putInt(ARG_DOCUMENT_GROUP, documentGroup)
            putBoolean(ARG_SKIPPABLE, skippable)
        })
    }
}

/**
 * Maps each supported document type to its oval icon. Any other Document type throws
 * IllegalArgumentException.
 */
internal fun KYCBaseFragment.getDocRoundIcon(doc: Document): Int = when(doc) {
    is CustomDoc -> R.drawable.ic_custom_doc_oval
    is Passport -> R.drawable.ic_passport_oval
    is NationalId -> R.drawable.ic_national_id_oval
    is DrivingLicense -> R.drawable.ic_driving_license_oval
    is ProofOfResidency -> R.drawable.ic_proof_of_address_oval
    else -> throw IllegalArgumentException("Unhandled document")
}

/**
 * CustomDoc uses its own name and the other types use a localized label. It covers the same set of
 * types, with the same exception, as getDocRoundIcon.
 */
internal fun KYCBaseFragment.getDocTitle(doc: Document): String = when(doc) {
    is CustomDoc -> doc.name
    is Passport -> getString(R.string.label_passport)
    is NationalId -> getString(R.string.label_national_id)
    is DrivingLicense -> getString(R.string.label_drivers_license)
    is ProofOfResidency -> getString(R.string.label_proof_of_address)
    else -> throw IllegalArgumentException("Unhandled document")
}
