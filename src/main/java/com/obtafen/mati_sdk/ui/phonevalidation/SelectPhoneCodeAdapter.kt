/*
 * Shows countries in a phone-code picker and narrows them as the user types in a SearchView. Each
 * text change goes into query, the phones mediator recomputes the filtered list, and its observer
 * redraws every row. Tapping a row updates selectedLanguageId, which decides the highlighted row,
 * and posts that country to selectedPhoneCode.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SearchView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.models.clean.Country

internal class SelectPhoneCodeAdapter constructor(
    val lifecycleOwner: LifecycleOwner,
    val allCountries: List<Country>,
    var selectedLanguageId: String
) : RecyclerView.Adapter<PhoneCodeViewHolder>(), SearchView.OnQueryTextListener {
    public val selectedPhoneCode = MutableLiveData<Country>()
    val query = MutableLiveData<String>()

    val phones = MediatorLiveData<List<Country>>()

    init {
        phones.addSource(query) { phones.postValue(filterPhones(allCountries, it)) }
        phones.observe(lifecycleOwner, Observer { this.notifyDataSetChanged() })
        // postValue is asynchronous, so phones.value stays null briefly and getItemCount reports 0
        // until it lands.
        phones.postValue(allCountries)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PhoneCodeViewHolder =
        PhoneCodeViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_phone_code,
                viewGroup,
                false
            )
        )

    override fun onBindViewHolder(holder: PhoneCodeViewHolder, position: Int) =
        with(phones.value!![position]) {
            holder.bind(this, code == selectedLanguageId) {
                selectedLanguageId = code
                selectedPhoneCode.postValue(it)
            }
        }


    override fun onQueryTextSubmit(query: String?): Boolean = true
    override fun onQueryTextChange(newText: String?): Boolean {
        this.query.postValue(newText ?: "")
        return true
    }

    internal fun filterPhones(phones: List<Country>, query: String?): List<Country> {
        // A null or blank query returns the full list; otherwise a case-insensitive prefix of code
        // or name matches, e.g. "ar" matches "Argentina".
        if (query.isNullOrBlank()) return phones
        val filterQuery = query.lowercase()
        return phones.filter {
            it.code.lowercase().startsWith(filterQuery) ||
                    it.name.lowercase().startsWith(filterQuery)
        }
    }

    override fun getItemCount(): Int = phones.value?.size ?: 0
}
