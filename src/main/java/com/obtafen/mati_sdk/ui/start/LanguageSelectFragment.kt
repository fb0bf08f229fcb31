/*
 * Lets the user pick an app language and applies it. The adapter starts on the current language,
 * with radio buttons in the prefetched config color. The primary button stores the chosen id as
 * the new locale, goes back and recreates the host activity.
 */
package com.obtafen.mati_sdk.ui.start

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.adapters.LanguageAdapter
import com.obtafen.mati_sdk.databinding.FragmentSelectLanguageBinding
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding

import org.koin.android.ext.android.inject

class LanguageSelectFragment : KYCBaseFragment(R.layout.fragment_select_language) {
    override val screenName = "languageSelect"

    private val binding by viewBinding {
        FragmentSelectLanguageBinding.bind(it.requireView())
    }

    private val prefetchDataHolder by inject<PrefetchDataHolder>()

    companion object {
        fun destination() = MatiDestination(R.id.to_languageSelect, Bundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter =
            LanguageAdapter(
                selectedLanguageId = LocaleManager.languageId,
                radioButtonColor = prefetchDataHolder.prefetchedData.config?.buttonColor
                    ?: ContextCompat.getColor(view.context, R.color.matiColorAccent)
            )
        recyclerView.adapter = adapter

        binding.actionPrimary.setOnClickListener {
            // The id is read at click time, so it holds the latest pick. The locale is set before
            // recreate so the rebuilt activity uses it, and the !! throws if verificationActivity
            // is null.
            LocaleManager.setNewLocale(
                c = verificationActivity!!,
                language = adapter.selectedLanguageId
            )
            navigation.back()
            verificationActivity!!.recreate()
        }
    }
}
