/*
 * Denied-permission action, nested under "userActionType" with the name "permissionDenied" and the
 * permission type's id, such as "microphone".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class PermissionDenied(val permissionType: PermissionType) : UserActionType() {
    override fun putToJson(target: JSONObject) {
        val result = JSONObject()
        result.put("name", "permissionDenied")
        result.put("permissionType", permissionType.id)
        target.put("userActionType", result)
    }
}
