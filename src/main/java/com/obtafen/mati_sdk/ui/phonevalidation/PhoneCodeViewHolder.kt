/*
 * Binds one country row of a dialing-code list by showing its name and code and marking its
 * selection state. On tap, it logs an analytics event and then hands the country to the caller's
 * listener.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Selected
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.models.clean.Country

internal class PhoneCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        phoneCode: Country,
        isSelected: Boolean,
        listener: (Country) -> Unit
    ) {
        // For example, a country named Chile with dialing code 56 renders as "Chile (+56)".
        itemView.findViewById<TextView>(R.id.phoneCodeTxt).text =
            "${phoneCode.name} (+${phoneCode.dialingCode})"
        // Set on every bind, because a recycled view keeps the previous row's selected state.
        itemView.isSelected = isSelected
        itemView.setOnClickListener {
            track(
                UserAction(
                    "phoneCodeSelector",
                    Selected(phoneCode.code),
                    "selectDialingCode"
                )
            )
            listener(phoneCode)
        }
    }
}
