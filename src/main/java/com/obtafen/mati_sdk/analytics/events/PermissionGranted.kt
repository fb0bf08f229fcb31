/*
 * Granted-permission action, nested under "userActionType" with the name "permissionGranted" and
 * the permission type's id, such as "camera".
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

class PermissionGranted(val permissionType: PermissionType) : UserActionType() {
    override fun putToJson(target: JSONObject) {
        val result = JSONObject()
        result.put("name", "permissionGranted")
        result.put("permissionType", permissionType.id)
        target.put("userActionType", result)
    }
}
