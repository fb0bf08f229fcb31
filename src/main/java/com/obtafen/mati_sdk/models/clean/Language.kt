/*
 * Lists the languages the SDK offers, each pairing a short id and a language_COUNTRY tag with a
 * title string and a flag drawable, and lets a stored id be turned back into its entry.
 */
package com.obtafen.mati_sdk.models.clean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obtafen.mati_sdk.R

enum class Language(
    val id: String,
    val iso: String,
    @StringRes val titleRes: Int,
    @DrawableRes val imageRes: Int
) {

    GERMAN("de", "de_DE", R.string.title_german, R.drawable.ic_flag_germany),
    ENGLISH("en", "en_US", R.string.title_english, R.drawable.ic_flag_england),
    SPANISH("es", "es_MX", R.string.title_spanish, R.drawable.ic_flag_spain),
    FRENCH("fr", "fr_FR", R.string.title_french, R.drawable.ic_flag_france),
    ITALIAN("it", "it_IT", R.string.title_italian, R.drawable.ic_flag_italy),
    PORTUGUESE("pt", "pt_PT", R.string.title_portuguese, R.drawable.ic_flag_brazil),
    RUSSIAN("ru", "ru_RU", R.string.title_russian, R.drawable.ic_flag_russia),
    TURKISH("tr", "tr_TR", R.string.title_turkish, R.drawable.ic_flag_turkey),
    POLISH("pl", "pl_PL", R.string.title_polish, R.drawable.ic_flag_poland),
    THAI("th", "th_TH", R.string.title_thai, R.drawable.ic_flag_thailand);

    companion object {
        @JvmStatic
        fun fromId(id: String?): Language? = values().firstOrNull { it.id == id }
    }

}
