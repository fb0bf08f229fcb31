/*
 * Keeps the chosen language in shared preferences and builds contexts whose resources use it.
 * setNewLocale saves the language before building the context, so later setLocale calls and
 * languageId reads return the new value. language falls back to ENGLISH when the stored id maps to
 * no Language.
 */
package com.obtafen.mati_sdk.ui.utils

import android.content.Context
import com.obtafen.mati_sdk.managers.shared_pref.SharedPreferenceManager
import com.obtafen.mati_sdk.models.clean.Language
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal object LocaleManager : KoinComponent {
    private val sharedPreferenceManager: SharedPreferenceManager by inject()

    fun setLocale(c: Context): Context {
        return updateResources(c, languageId)
    }

    fun setNewLocale(c: Context, language: String): Context {
        persistLanguage(language)
        return updateResources(c, language)
    }

    val languageId: String
        get() = sharedPreferenceManager.language

    val language: Language
        get() = Language.fromId(languageId) ?: Language.ENGLISH

    fun persistLanguage(language: String) {
        sharedPreferenceManager.language = language
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        val res = context.resources
        val config = res.configuration
        config.setLocale(locale)
        // The locale is only in the returned context, so callers must use it in place of the one
        // they passed in.
        return context.createConfigurationContext(config)
    }
}
