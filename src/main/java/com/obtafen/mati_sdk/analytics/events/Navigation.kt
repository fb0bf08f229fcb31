/*
 * Navigation event that records the screen name and the navigation state's id, so REOPENED is sent
 * as "started".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class Navigation(private val currentScreen: String, private val navigationState: NavigationState) : AnalyticEvent("navigation") {
    override fun getDescriptionJson(): JSONObject {
        val result = JSONObject()
        result.put("currentScreen", currentScreen)
        result.put("navigationState", navigationState.id)
        return result
    }
}
