/*
 * Shows a searchable pick-list of Country values and reports the chosen Country to the parent
 * fragment. The list is passed in through fragment arguments by newInstance and read back when the
 * dialog is built. The base dialog displays each country's name, and a tapped name is mapped back
 * to its Country.
 */
package com.obtafen.mati_sdk.ui.searchable_dialog

import android.app.Dialog
import android.os.Bundle
import com.obtafen.mati_sdk.models.clean.Country

class SearchableCountryDialog : SearchableListDialog<Country>() {

    private lateinit var items: ArrayList<Country>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This must run before super.onCreateDialog, because the base class calls getTitles from
        // setData while it builds the view, and reading an unset lateinit field throws.
        items = requireArguments().getParcelableArrayList<Country>(ARG_ITEMS)!!
        return super.onCreateDialog(savedInstanceState)
    }

    override fun getTitles(): List<String> = items.map { it.name }

    override fun getItem(position: Int): Country = items[position]

    /**
     * The name is mapped back with first, so with duplicate names the earliest match wins. A name
     * with no matching country throws NoSuchElementException. A parent that doesn't implement
     * SearchableItem gets no callback.
     */
    override fun onItemClicked(title: String) {
        (parentFragment as? SearchableItem)
            ?.onSearchableItemClicked(items.first{ it.name == title })
    }

    companion object {
        private const val ARG_ITEMS = "ARG_ITEMS"
        fun newInstance(items: ArrayList<Country>) = SearchableCountryDialog().apply {
            arguments = Bundle().apply { putParcelableArrayList(ARG_ITEMS, items) }
        }
    }

    interface SearchableItem {
        fun onSearchableItemClicked(item: Country)
    }
}
