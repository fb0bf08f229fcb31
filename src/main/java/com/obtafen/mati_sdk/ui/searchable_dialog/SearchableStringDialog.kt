/*
 * Shows a searchable pick-list of plain strings and reports the tapped string to the parent
 * fragment, if that fragment implements SearchableItem. The strings travel through fragment
 * arguments set by newInstance and are read back just before the base class builds the dialog.
 */
package com.obtafen.mati_sdk.ui.searchable_dialog

import android.app.Dialog
import android.os.Bundle
import java.util.ArrayList

class SearchableStringDialog : SearchableListDialog<String>() {

    private lateinit var items: ArrayList<String>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This is read before super.onCreateDialog because the base class calls getTitles during
        // setup.
        items = requireArguments().getStringArrayList(ARG_ITEMS)!!
        return super.onCreateDialog(savedInstanceState)
    }

    override fun getTitles(): List<String> = items

    override fun getItem(position: Int): String = items[position]

    /**
     * The title is passed through unchanged, so duplicate strings cannot be told apart.
     */
    override fun onItemClicked(title: String) {
        (parentFragment as? SearchableItem)?.onSearchableItemClicked(title)
    }

    companion object {
        private const val ARG_ITEMS = "ARG_ITEMS"
        fun newInstance(items: ArrayList<String>) = SearchableStringDialog().apply {
            arguments = Bundle().apply { putStringArrayList(ARG_ITEMS, items) }
        }
    }

    interface SearchableItem {
        fun onSearchableItemClicked(item: String)
    }
}
