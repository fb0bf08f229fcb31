/*
 * Checks a permission on this context; below API 23 (M) it returns true without checking, since
 * runtime grants start there.
 */
package com.obtafen.mati_sdk.ui.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

internal fun Context.hasPermission(permission: String): Boolean {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}
