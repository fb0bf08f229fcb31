/*
 * Builds a user action event from the element name, the current screen and the action type's
 * entry. The action type writes directly into the same flat object.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class UserAction(private val uiElement: String, private val userActionType: UserActionType, private val currentScreen: String) : AnalyticEvent("userAction") {
    override fun getDescriptionJson(): JSONObject {
        val result = JSONObject()
        result.put("uiElement", uiElement)
        userActionType.putToJson(result)
        result.put("currentScreen", currentScreen)
        return result
    }

}
