/*
 * Lets the user pick a proof-of-residency type from a spinner for a document page passed in
 * arguments, then moves to the hint screen with that type copied into the document. The chosen
 * PorType lives in mPorType. onCreate restores it or defaults to UTILITY_BILL, the spinner
 * listener updates it, onSaveInstanceState stores its name, and the primary button reads it.
 * Arguments must come from destination, because docPage and group read the keys it writes.
 */
package com.obtafen.mati_sdk.ui.document

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentSelectPorTypeBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.models.clean.PorType
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty

class SelectPorTypeFragment : KYCBaseFragment(R.layout.fragment_select_por_type) {

    /**
     * The !! makes the first access throw if ARG_DOC_PAGE is missing, so the fragment must be
     * opened through destination.
     */
    private val docPage: DocPage<ProofOfResidency> by lazy {
        requireArguments().getParcelable<DocPage<ProofOfResidency>>(ARG_DOC_PAGE)!!
    }

    /**
     * getInt returns 0 when ARG_DOCUMENT_GROUP is absent.
     */
    private val group: Int by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }

    private val binding: FragmentSelectPorTypeBinding by FragmentViewBindingProperty { fragment ->
        FragmentSelectPorTypeBinding.bind(fragment.requireView())
    }

    /**
     * Assigned in onCreate, which runs before onViewCreated reads it in setUpSpinner; reading it
     * earlier throws.
     */
    private lateinit var mPorType: PorType

    override val screenName = "SelectProofOfResidencyType"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the type by enum name; a saved name that matches no PorType makes valueOf
        // throw.
        mPorType = savedInstanceState?.getString(ARG_POR_TYPE)?.let { PorType.valueOf(it) } ?: PorType.UTILITY_BILL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpSpinner()

        with(docPage.document) {
            binding.titleTv.text = getDocTitle(docPage.document)
            // Country must be non-null. For name A with a null or empty region the subtitle is
            // "A"; with region B it is "A, B".
            binding.subtitleTv.text = country!!.run {
                if (region.isNullOrEmpty()) "%s".format(name)
                else "%s, %s".format(name, region)
            }
        }
        binding.actionPrimary.setOnClickListener {
            track(UserAction("primaryButton", userActionType = Clicked(), currentScreen = screenName))

            // The chosen type reaches the next screen only through this copied page; the docPage
            // argument itself is left as it was.
            navigation.navigateTo(
                ProofOfResidenceHintFragment.destination(
                    docPage.copy(document = docPage.document.copy(porType = mPorType)), group
                )
            )
        }
    }

    private fun setUpSpinner() {
        val types = PorType.values()
        val list: List<String> = types.map { getString(it.titleRes) }
        val adapter = ArrayAdapter(requireContext(), R.layout.item_por_type, list)
        binding.porOptionsSp.adapter = adapter
        // Labels and selection index both follow PorType.values() order, so a spinner position
        // maps straight back to the enum.
        binding.porOptionsSp.setSelection(types.indexOf(mPorType))

        binding.porOptionsSp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only updates the field; nothing is saved or sent until the button is pressed or
                // the state is saved.
                mPorType = types[position]
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_POR_TYPE, mPorType.name)
    }

    companion object {
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_POR_TYPE = "ARG_DOCUMENT_TYPE"

        @JvmStatic
        fun destination(docPage: DocPage<ProofOfResidency>, group: Int): MatiDestination {
            // Packs only the page and group under the keys the lazy properties read. No type is
            // passed, so a fresh fragment starts at UTILITY_BILL.
            return MatiDestination(
                R.id.to_selectPorTypeFragment, Bundle().apply {
                    putParcelable(ARG_DOC_PAGE, docPage)
                    putInt(ARG_DOCUMENT_GROUP, group)
                }
            )
        }
    }
}
