/*
 * Lists the documents the verification flow will ask for and waits for the user to confirm they
 * have them. Each upload step of the flow becomes a group of document types, which the adapter
 * shows; the title wording depends on the adapter's check of those groups. Pressing the primary
 * button logs a click and moves navigation on to the next step.
 */
package com.obtafen.mati_sdk.ui.document

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.models.DocumentType
import com.obtafen.mati_sdk.models.clean.verification.documentUploadSteps
import com.obtafen.mati_sdk.adapters.DocumentsOverviewAdapter
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.findView

internal class DocumentsOverviewFragment : KYCBaseFragment(R.layout.frag_documents_overview) {

    override val screenName = "documentsOverview"

    companion object {

        fun destination() = MatiDestination(
            R.id.to_documentsOverview,
            Bundle()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is attached before the button text is set; both refer to the same view.
        findView<TextView>(R.id.action_primary).setOnClickListener {
            track(UserAction("primaryButton", Clicked(), screenName))
            navigation.openNextStep()
        }

        val recyclerView = findView<RecyclerView>(R.id.recycler_view)
        val adapter = DocumentsOverviewAdapter()

        recyclerView.adapter = adapter

        // Each step becomes one group; ids that fromId does not resolve are dropped by mapNotNull,
        // so a step can become an empty group.
        adapter.setData(verificationFlow.documentUploadSteps.map { step -> step.mapNotNull { DocumentType.fromId(it.id) } })

        // The adapter's grouping check reads the data passed to setData, so this must come after
        // it.
        findView<TextView>(R.id.label_title).text = requireContext().getString(
            if (adapter.isFourDocumentsInOneGroup())
                R.string.label_provide_one_of_these_documents else R.string.label_provide_following_documents
        )

        findView<TextView>(R.id.label_subtitle).text = requireContext().getString(R.string.label_please_confirm_documents_available)
        findView<TextView>(R.id.action_primary).text = requireContext().getString(R.string.label_i_confirm)
    }
}
