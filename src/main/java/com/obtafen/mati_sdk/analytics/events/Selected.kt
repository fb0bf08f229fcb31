/*
 * Selection action that nests the name "selected" and the chosen item's text, as newItem, under
 * "userActionType".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class Selected(val newItem: String) : UserActionType() {
    override fun putToJson(target: JSONObject) {
        val result = JSONObject()
        result.put("name", "selected")
        result.put("newItem", newItem)
        target.put("userActionType", result)
    }
}
