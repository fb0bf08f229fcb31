package com.obtafen.mati_sdk

import android.os.Parcelable
import com.obtafen.mati_sdk.ui.data_prefetch.model.Config
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Only the raw string is parcelled; dataJson is rebuilt from it on each construction, so invalid
 * JSON throws at construction.
 */
@Parcelize
class Metadata(private val dataStr: String) : Parcelable {

    companion object {
        const val ENV_KEY = "MatiServer"

        const val KEY_SDK_TYPE = "sdkType"
        const val KEY_IDENTITY_ID = "identityId"
        const val KEY_SHOW_DEBUG_LOGS = "showDebugLogs"
        const val KEY_FIXED_LANGUAGE = "fixedLanguage"
        const val KEY_BUTTON_COLOR = "buttonColor"
        const val KEY_BUTTON_TEXT_COLOR = "buttonTextColor"

        /**
         * Build Metadata from string serialized by [toJson] method.
         * @return Newly created [Metadata] object.
         */
        @JvmStatic
        fun String.fromJson() = Metadata(this)

        /**
         * Convert Metadata to Json string.
         * @return A [String] Json that represents source [Metadata].
         */
        @JvmStatic
        fun Metadata.toJson(): String = dataStr
    }

    // Metadata json object
    internal val dataJson: JSONObject = JSONObject(dataStr)

    // Get entry by key
    operator fun <T> get(key: String): T {
        // Unchecked cast: a wrong T fails only when the value is used, and a missing key throws
        // JSONException.
        return dataJson.get(key) as T
    }

    // Extracts the SDK specific entries into a Config, removing them from the json
    internal fun getConfig(): Config {
        // remove changes dataJson in place, so a second call returns nulls and a false debug flag;
        // the casts throw if a value has another type.
        return Config(
            env = dataJson.remove(ENV_KEY) as String?,
            sdkType = dataJson.remove(KEY_SDK_TYPE) as String?,
            identityId = dataJson.remove(KEY_IDENTITY_ID) as String?,
            showDebugLogs = dataJson.remove(KEY_SHOW_DEBUG_LOGS) as Boolean? ?: false,
            fixedLanguage = dataJson.remove(KEY_FIXED_LANGUAGE) as String?,
            buttonColor = dataJson.remove(KEY_BUTTON_COLOR) as Int?,
            buttonTextColor = dataJson.remove(KEY_BUTTON_TEXT_COLOR) as Int?
        )
    }

    internal class Builder {

        /**
         * Metadata json object
         */
        private val mMetadata = JSONObject()

        /**
         * Put data entry to Metadata object
         * @param key a [String] key
         * @param value a [Any] data entry value
         */
        fun with(key: String, value: Any): Builder {
            mMetadata.put(key, value)
            return this
        }

        /**
         * Constructs new [Metadata] object with entries in the object
         * @return constructed [Metadata]
         */
        fun build() = Metadata(mMetadata.toString())
    }
}
