/*
 * Base for analytics events: a name plus a JSON description built by each subclass.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

abstract class AnalyticEvent(val name: String) {
    abstract fun getDescriptionJson(): JSONObject
}
