package com.obtafen.mati_sdk.models

import org.json.JSONArray
import org.json.JSONObject

/**
 * Absent key gives null; a present key still goes through getString, so a non-string value is
 * coerced or throws.
 */
fun JSONObject.getStringOrNull(name: String): String? {
    return if (has(name)) getString(name) else null
}

/**
 * Absent key gives false, not null, so a missing flag reads the same as an explicit false.
 */
fun JSONObject.getBooleanOrNull(name: String): Boolean {
    return if (has(name)) getBoolean(name) else false
}

fun JSONObject.getJsonObjectOrNull(name: String): JSONObject? {
    return if (has(name)) getJSONObject(name) else null
}

fun JSONObject.getJsonArrayOrNull(name: String): JSONArray? {
    return if (has(name)) getJSONArray(name) else null
}

inline fun <reified T> JSONArray.forEach(action: (T) -> Unit) {
    forEachIndexed<Any?> { _, i -> action(get(i) as T) }
}

/**
 * Each element is cast to T at run time; an element of another type throws ClassCastException.
 */
inline fun <reified T> JSONArray.forEachIndexed(action: (T, Int) -> Unit) {
    for (i in 0 until length()) {
        action(get(i) as T, i)
    }
}
