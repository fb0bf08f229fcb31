/*
 * Provides a base dialog fragment that shows a list of string titles under a SearchView and
 * narrows the list as the user types. onCreateDialog inflates the layout and calls setData, which
 * pulls titles from the subclass and wires the search and click listeners. It then wraps the view
 * in an AlertDialog. Query changes run the adapter's filter and are forwarded to an optional
 * listener. A tap hands the visible title to onItemClicked and dismisses the dialog. Title, button
 * and listener setters store into fields, so they only take effect if called before the dialog is
 * created.
 */
package com.obtafen.mati_sdk.ui.searchable_dialog

import android.app.AlertDialog
import android.app.Dialog
import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.SearchView
import androidx.fragment.app.DialogFragment
import com.obtafen.mati_sdk.R

abstract class SearchableListDialog<T> : DialogFragment(),
    SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Both views are assigned in setData and stay null until onCreateDialog runs; later callbacks
     * dereference them with !!.
     */
    private var _searchView: SearchView? = null
    private var _listViewItems: ListView? = null

    private var _onSearchTextChanged: OnSearchTextChanged? = null
    private var _strTitle: String? = null
    private var _strPositiveButtonText: String? = null
    private var _onClickListener: DialogInterface.OnClickListener? = null

    abstract fun getTitles(): List<String>
    abstract fun onItemClicked(title: String)
    abstract fun getItem(position: Int): T

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This relies on DialogFragment building the dialog before calling onCreateView, so dialog
        // is already set here.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.searchable_list_dialog, null)
        setData(dialogView)

        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setView(dialogView)
        // The button is added only when text was set. A null listener still gives a button, which
        // just closes the dialog.
        if (_strPositiveButtonText != null) alertDialog.setPositiveButton(_strPositiveButtonText, _onClickListener)
        // Falls back to "Select Item" when setTitle was never called or was given null.
        alertDialog.setTitle(if (_strTitle == null) "Select Item" else _strTitle)
        val createdDialog = alertDialog.create()
        createdDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return createdDialog
    }

    fun setTitle(strTitle: String?) {
        _strTitle = strTitle
    }

    fun setPositiveButton(strPositiveButtonText: String?) {
        _strPositiveButtonText = strPositiveButtonText
    }

    fun setPositiveButton(
        strPositiveButtonText: String?,
        onClickListener: DialogInterface.OnClickListener?
    ) {
        _strPositiveButtonText = strPositiveButtonText
        _onClickListener = onClickListener
    }

    fun setOnSearchTextChangedListener(onSearchTextChanged: OnSearchTextChanged?) {
        _onSearchTextChanged = onSearchTextChanged
    }

    private fun setData(view: View) {
        val searchManager =
            requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        _searchView = view.findViewById(R.id.search) as SearchView
        _searchView!!.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        _searchView!!.setIconifiedByDefault(false)
        _searchView!!.setOnQueryTextListener(this)
        _searchView!!.setOnCloseListener(this)
        _searchView!!.clearFocus()
        val mgr =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mgr.hideSoftInputFromWindow(_searchView!!.windowToken, 0)
        _listViewItems = view.findViewById(R.id.listItems)
        // getTitles is read once here, so later changes to a subclass's list don't reach the
        // adapter.
        val listAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1,  getTitles())
        _listViewItems!!.adapter = listAdapter
        _listViewItems!!.isTextFilterEnabled = true
        _listViewItems!!.onItemClickListener = object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes the filtered adapter, not the full list. For example, with
                // titles [A, B, C] and query "C", position 0 yields "C", whereas getItem(0) would
                // give A.
                onItemClicked(listAdapter.getItem(position) as String)
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Returning false keeps the SearchView's default close handling.
     */
    override fun onClose(): Boolean {
        return false
    }

    /**
     * Returning true marks the submit as handled, so the SearchView does not launch a search of
     * its own; only the keyboard focus is dropped.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        _searchView!!.clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        val myFilter = _listViewItems!!.adapter as ArrayAdapter<*>
        // An empty query filters with null, which restores the full title list.
        if (TextUtils.isEmpty(newText)) {
            myFilter.filter.filter(null)
        } else {
            myFilter.filter.filter(newText)
        }
        // The listener gets the raw text right after filtering starts; ArrayAdapter filters
        // asynchronously, so the list may not be updated yet.
        if (_onSearchTextChanged != null) {
            _onSearchTextChanged!!.onSearchTextChanged(newText)
        }
        return true
    }

    interface OnSearchTextChanged {
        fun onSearchTextChanged(strText: String?)
    }
}
