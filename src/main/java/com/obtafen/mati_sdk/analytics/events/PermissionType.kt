/*
 * Permission kinds reported to analytics, each with its id. Android's CAMERA and RECORD_AUDIO
 * permission strings map to their own entries, and any other permission string becomes NONE.
 */
package com.obtafen.mati_sdk.analytics.events

import android.Manifest

enum class PermissionType(val id: String) {
    CAMERA("camera"),
    MICROPHONE("microphone"),
    NONE("none");

    companion object {
        fun fromAndroidPermission(androidPermission: String) : PermissionType {
            return when (androidPermission) {
                Manifest.permission.CAMERA -> CAMERA
                Manifest.permission.RECORD_AUDIO -> MICROPHONE
                else -> NONE
            }
        }
    }
}
