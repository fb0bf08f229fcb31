/*
 * Shows every Language value as a row with a tinted radio button and checks the row whose id
 * equals selectedLanguageId. Tapping a row sends a languageSelect UserAction through track, stores
 * that row's id as the new selection and redraws every row. Because selectedLanguageId is public
 * and mutable, it always holds the current choice.
 */
package com.obtafen.mati_sdk.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Selected
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.models.clean.Language

class LanguageAdapter(
    var selectedLanguageId: String,
    @ColorInt val radioButtonColor: Int
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    /**
     * Rows follow the enum's declaration order, so an adapter position indexes this array
     * directly.
     */
    private val languages: Array<Language> = Language.values()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LanguageViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val view = layoutInflater.inflate(R.layout.item_language, viewGroup, false)

        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(languageViewHolder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        val isSelected = language.id == selectedLanguageId
        languageViewHolder.bind(language, isSelected)
        // The row's tag carries the id of the language bound to it.
        languageViewHolder.itemView.tag = language.id

        languageViewHolder.itemView.setOnClickListener {
            track(
                UserAction(
                    "languageSelector",
                    Selected(language.id),
                    "languageSelect"
                )
            )
            selectedLanguageId = language.id
            // Only the new id is stored, not the old row's position, so every row is rebound to
            // uncheck the previous choice.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = languages.size

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val languageLabel: TextView = itemView.findViewById(R.id.label_language)
        private val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)

        fun bind(language: Language, isSelected: Boolean) {
            languageLabel.text = itemView.context.getString(language.titleRes)
            // The tint is reapplied on each bind because RecyclerView reuses row views.
            radioButton.buttonTintList = ColorStateList.valueOf(radioButtonColor)
            radioButton.isChecked = isSelected
            itemView.isSelected = isSelected

        }
    }
}
