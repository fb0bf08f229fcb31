/*
 * Stores SDK settings in one private SharedPreferences file: an analytics-dialog flag, the chosen
 * language and a device id. The language falls back to the device locale when it matches a
 * supported Language id, and to English otherwise. The device id is created on the first request
 * and reused on every later call.
 */
package com.obtafen.mati_sdk.managers.shared_pref

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import com.obtafen.mati_sdk.Constants
import com.obtafen.mati_sdk.models.clean.Language
import java.util.Locale
import java.util.UUID

internal class SharedPreferenceManager(application: Application) {
    private val preferences = application.getSharedPreferences(
        Constants.MATI_PREFS_NAME,
        Context.MODE_PRIVATE,
    )

    /**
     * Reads false until a value is stored, and each assignment is written through the androidx
     * edit extension.
     */
    var shouldShowAnalyticsDialogs: Boolean
        get() = preferences.getBoolean(Constants.ANALYTICS_DIALOG_KEY, false)
        set(value) {
            preferences.edit {
                putBoolean(Constants.ANALYTICS_DIALOG_KEY, value)
            }
        }

    /**
     * When nothing is stored, the read returns defaultLanguage(), and the elvis covers getString
     * returning null anyway.
     */
    var language: String
        get() = preferences.getString(Constants.PREFS_LANGUAGE, defaultLanguage()) ?: defaultLanguage()
        set(value) = preferences.edit {
            putString(Constants.PREFS_LANGUAGE, value)
        }

    fun deviceUUID(): String {
        // The first call stores a random UUID, so later calls return that same value;
        // UNINITIALIZED appears only if the stored entry reads as null.
        return if (preferences.contains(Constants.DEVICE_UUID_KEY)) {
            preferences.getString(Constants.DEVICE_UUID_KEY, "UNINITIALIZED") ?: "UNINITIALIZED"
        } else {
            val uuid = UUID.randomUUID().toString()
            preferences.edit().putString(Constants.DEVICE_UUID_KEY, uuid).apply()
            uuid
        }
    }

    private fun defaultLanguage(): String {
        val defaultLocale = Locale.getDefault().language

        // For example, a locale language of "es" is kept only if some Language has id "es", and
        // "xx" yields the English id.
        return if (Language.values().map { it.id }.contains(defaultLocale)) {
            defaultLocale
        } else {
            Language.ENGLISH.id
        }
    }
}
