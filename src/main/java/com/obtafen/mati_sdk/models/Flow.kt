/*
 * Turns a flow configuration JSON object into an immutable Flow, whose ordered list of
 * verification steps is what the rest of the code reads. fromJson reads the id, the name, the
 * gallery flag, the countries and the logo directly. It passes step building to
 * transformFlowDataToSteps, which adds steps in a fixed order: document groups first, then
 * biometry, then SMS, then email. The accessors on Flow rebuild document and biometry information
 * from those steps. The JSONObject extensions at the end return null or false for an absent key,
 * but throw JSONException when the key is present with the wrong type.
 */
package com.obtafen.mati_sdk.models

import android.graphics.Color
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.BiometryUpload
import com.obtafen.mati_sdk.ui.DocumentUpload
import com.obtafen.mati_sdk.ui.EmailVerification
import com.obtafen.mati_sdk.ui.SmsUpload
import com.obtafen.mati_sdk.ui.VerificationStep
import com.obtafen.mati_sdk.ui.utils.Util
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class Flow(
    val id: String,
    val name: String,
    val verificationSteps: List<VerificationStep>,
    val denyUploadsFromMobileGallery: Boolean = false,
    val pinnedCountries: List<String>? = null,
    val supportedCountries: List<String> = emptyList(),
    val logoUrl: String? = null
) {
    companion object {
        private const val KEY_ID = "_id"
        private const val KEY_NAME = "name"
        private const val KEY_STYLE = "style"
        private const val KEY_COLOR = "color"
        private const val KEY_LOGO_URL = "logoUrl"
        private const val KEY_PINNED_COUNTRIES = "pinnedCountries"
        private const val KEY_SUPPORTED_COUNTRIES = "supportedCountries"
        private const val KEY_VERIFICATION_STEPS = "verificationSteps"
        private const val KEY_VERIFICATION_PATTERNS = "verificationPatterns"
        private const val KEY_BIOMETRICS = "biometrics"
        private const val KEY_DENY_UPLOADS_FROM_MOBILE_GALLERY = "denyUploadsFromMobileGallery"

        private const val TITLE_BLUE = "blue"
        private const val VALUE_BLUE = "#2196F3"
        private const val TITLE_GREEN = "green"
        private const val VALUE_GREEN = "#00B257"
        private const val TITLE_RED = "red"
        private const val VALUE_RED = "#EB5757"
        private const val TITLE_PINK = "pink"
        private const val VALUE_PINK = "#FF527E"
        private const val TITLE_ORANGE = "orange"
        private const val VALUE_ORANGE = "#F2994A"
        private const val TITLE_YELLOW = "yellow"
        private const val VALUE_YELLOW = "#FFBD00"

        private const val VALUE_LOGO_ABSENCE_FLAG = "null"

        private const val VALUE_BIOMETRICS_LIVENESS: String = "liveness"
        private const val VALUE_BIOMETRICS_SELFIE: String = "selfie"
        private const val VALUE_BIOMETRICS_VOICE_LIVENESS: String = "voice+liveness"

        /**
         * A JSONException from any helper is logged and rethrown with the full JSON in its
         * message. Other exceptions, such as ClassCastException from the casts in
         * retrieveDocumentUploadSteps, pass through unchanged.
         */
        fun fromJson(json: JSONObject): Flow {
            try {
                val (color, isColorDark) = retrieveColor(json)
                val biometryType = retrieveBiometryType(json)
                // An absent id or name becomes "NONE", and an absent gallery flag becomes false.
                return Flow(
                    json.optString(KEY_ID, "NONE"),
                    json.optString(KEY_NAME, "NONE"),
                    transformFlowDataToSteps(json),
                    json.getBooleanOrNull(KEY_DENY_UPLOADS_FROM_MOBILE_GALLERY) ?: false,
                    retrievePinnedLocations(json),
                    retrieveSupportedCountries(json),
                    retrieveLogoUrl(json)
                )
            } catch (e: JSONException) {
                e.printStackTrace()
                throw JSONException("Can't parse JSON $json")
            }
        }

        /**
         * A palette name is mapped to its hex value, and any other string is used as given. For
         * example, "blue" gives "#2196F3", while "#123456" is checked by Util.isColorDark and then
         * parsed. The dark flag stays true for palette names and when there is no style. The color
         * stays 0 when style or color is absent.
         */
        private fun retrieveColor(json: JSONObject): Pair<Int, Boolean> {
            var color = 0
            var isDarkBackgroundColor = true
            json.getJsonObjectOrNull(KEY_STYLE)?.let { styleJson ->
                styleJson.getStringOrNull(KEY_COLOR)?.let { colorTitle ->
                    val colorStr = when (colorTitle) {
                        TITLE_ORANGE -> VALUE_ORANGE
                        TITLE_YELLOW -> VALUE_YELLOW
                        TITLE_RED -> VALUE_RED
                        TITLE_BLUE -> VALUE_BLUE
                        TITLE_PINK -> VALUE_PINK
                        TITLE_GREEN -> VALUE_GREEN
                        else -> {
                            isDarkBackgroundColor = Util.isColorDark(colorTitle)
                            colorTitle
                        }
                    }
                    // A string that Color.parseColor does not recognize throws
                    // IllegalArgumentException, which is logged here, so the color stays 0.
                    try {
                        color = Color.parseColor(colorStr)
                    } catch (pE: IllegalArgumentException) {
                        pE.printStackTrace()
                    }
                }
            }
            return Pair(color, isDarkBackgroundColor)
        }

        /**
         * The literal text "null" counts as no logo, just like a missing key.
         */
        private fun retrieveLogoUrl(json: JSONObject): String? {
            json.getStringOrNull(KEY_LOGO_URL)?.run {
                return if (this != VALUE_LOGO_ABSENCE_FLAG) this else null
            }
            return null
        }

        /**
         * Returns null rather than an empty list when the key is absent. Each element is converted
         * with toString, so non-string entries become text.
         */
        private fun retrievePinnedLocations(json: JSONObject): List<String>? {
            return json.getJsonArrayOrNull(KEY_PINNED_COUNTRIES)?.run {
                (0 until length()).map { get(it).toString() }
            }
        }

        /**
         * An absent key gives an empty list, not null.
         */
        private fun retrieveSupportedCountries(json: JSONObject): List<String> {
            return json.getJsonArrayOrNull(KEY_SUPPORTED_COUNTRIES)?.run {
                (0 until length()).map { getString(it) }
            } ?: emptyList()
        }

        /**
         * Each entry of verificationSteps must be a JSONArray of strings, otherwise the cast
         * throws. Ids that DocumentType.fromId does not know are dropped. A group left with no
         * documents is skipped entirely. For example, [[known, unknown], [unknown]] produces a
         * single group holding only the known document.
         */
        private fun retrieveDocumentUploadSteps(json: JSONObject): List<List<DocumentType>> {
            val result: MutableList<List<DocumentType>> = mutableListOf()
            json.getJsonArrayOrNull(KEY_VERIFICATION_STEPS)?.let {
                for (i in 0 until it.length()) {
                    val verificationStep = it[i] as JSONArray
                    val docs: MutableList<DocumentType> = mutableListOf()
                    for (j in 0 until verificationStep.length()) {
                        val docId = verificationStep[j] as String
                        DocumentType.fromId(docId)?.let { docType ->
                            docs.add(docType)
                        }
                    }
                    if (docs.isNotEmpty()) {
                        result.add(docs)
                    }
                }
            }
            return result.toList()
        }

        /**
         * optString returns an empty string for a missing biometrics key. So "none" is returned
         * only when the verificationPatterns object itself is absent. Neither value matches a
         * branch in transformFlowDataToSteps.
         */
        private fun retrieveBiometryType(json: JSONObject): String {
            return json.optJSONObject(KEY_VERIFICATION_PATTERNS)
                ?.optString(KEY_BIOMETRICS)
                ?: "none"
        }

        private fun transformFlowDataToSteps(json: JSONObject): List<VerificationStep> {
            val result: MutableList<VerificationStep> = mutableListOf()
            // The index is the position among the groups that were kept, not the position in the
            // raw JSON array.
            retrieveDocumentUploadSteps(json).forEachIndexed { index: Int, requiredDocuments: List<DocumentType> ->
                result.add(DocumentUpload(requiredDocuments, index))
            }
            when(retrieveBiometryType(json)) {
                VALUE_BIOMETRICS_LIVENESS -> {
                    result.add(BiometryUpload(BiometryType.SELFIE_VIDEO))
                }
                VALUE_BIOMETRICS_SELFIE -> {
                    result.add(BiometryUpload(BiometryType.SELFIE))
                }
                // Voice liveness is added before the selfie video, so getBiometryType reports
                // voice liveness for this flow.
                VALUE_BIOMETRICS_VOICE_LIVENESS -> {
                    result.add(BiometryUpload(BiometryType.VOICE_LIVENESS))
                    result.add(BiometryUpload(BiometryType.SELFIE_VIDEO))
                }
            }
            json.getJsonObjectOrNull(KEY_VERIFICATION_PATTERNS)
                ?.getStringOrNull("phone-ownership-validation")
                ?.let {
                    // Only the exact value "sms" adds an SMS step.
                    if (it == "sms") {
                        result.add(SmsUpload.fromJson())
                    }
                }
            json.getJsonObjectOrNull(KEY_VERIFICATION_PATTERNS)
                ?.getStringOrNull("email-ownership-validation")
                ?.let { emailOwnershipVariant ->
                    if (emailOwnershipVariant != "none") {
                        // Every value other than "none" adds the step. Only "optional" sets the
                        // first argument to true; values such as "required" set it to false.
                        val isEmailVerificationStepAddable = emailOwnershipVariant == "optional"
                        result.add(EmailVerification(
                            isEmailVerificationStepAddable,
                            5,
                            30000
                        ))
                    }
                }
            return result
        }
    }

    /**
     * True when any biometry step in the list is voice liveness, wherever it appears.
     */
    val hasVoiceLivenessVerification: Boolean
        get() = verificationSteps
            .any { it is BiometryUpload && it.biometryType == BiometryType.VOICE_LIVENESS }

    /**
     * Only the first BiometryUpload in the list is used. If there is none, the id of
     * BiometryType.NONE is returned.
     */
    fun getBiometryType(): String {
        return (verificationSteps.firstOrNull { it is BiometryUpload } as? BiometryUpload)?.biometryType?.id
            ?: BiometryType.NONE.id
    }

    /**
     * Returns the document groups in step order, matching the order they were built in.
     */
    fun getDocumentUploadSteps(): List<List<DocumentType>> {
        return verificationSteps.filterIsInstance<DocumentUpload>().map { it.acceptableDocuments }
    }
}

fun JSONObject.getStringOrNull(name: String): String? {
    return if (has(name)) getString(name) else null
}

/**
 * Returns false, not null, when the key is absent. A value present with the wrong type makes
 * getBoolean throw.
 */
fun JSONObject.getBooleanOrNull(name: String): Boolean {
    return if (has(name)) getBoolean(name) else false
}

/**
 * A present key whose value is not an object makes getJSONObject throw JSONException instead of
 * returning null.
 */
fun JSONObject.getJsonObjectOrNull(name: String): JSONObject? {
    return if (has(name)) getJSONObject(name) else null
}

/**
 * A present key whose value is not an array makes getJSONArray throw JSONException instead of
 * returning null.
 */
fun JSONObject.getJsonArrayOrNull(name: String): JSONArray? {
    return if (has(name)) getJSONArray(name) else null
}

/**
 * Ignores the element passed in and reads each item again by index, casting it to T. A mismatched
 * reified cast throws ClassCastException.
 */
inline fun <reified T> JSONArray.forEach(action: (T) -> Unit) {
    forEachIndexed<Any?> { _, i -> action(get(i) as T) }
}

/**
 * Goes through indices 0 until length(), giving the action each element cast to T together with
 * its index.
 */
inline fun <reified T> JSONArray.forEachIndexed(action: (T, Int) -> Unit) {
    for (i in 0 until length()) {
        action(get(i) as T, i)
    }
}
