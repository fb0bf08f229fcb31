/*
 * Base of user action kinds, which write themselves into a JSON object the caller supplies.
 */
package com.obtafen.mati_sdk.analytics.events

import org.json.JSONObject

abstract class UserActionType {
    abstract fun putToJson(target: JSONObject)
}
