/*
 * Stateless helpers: a MIME type from a path's extension, dp to pixels, whether a hex color is
 * dark, a User-Agent built from app and device details, and opening a PDF in another app through a
 * FileProvider Uri. Parse, lookup and launch failures are caught, not thrown.
 */
package com.obtafen.mati_sdk.ui.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.webkit.MimeTypeMap
import android.webkit.WebSettings
import android.widget.Toast
import androidx.core.content.FileProvider
import com.obtafen.mati_sdk.BuildConfig
import com.obtafen.mati_sdk.Constants
import java.io.File

internal object Util {
    fun getMimeType(path: String): String? {
        var mimeType: String? = null
        // A path with no recognizable extension gives no type, so the result is null rather than a
        // default.
        val ext = MimeTypeMap.getFileExtensionFromUrl(path)
        if (ext != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        }
        return mimeType
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val r = context.resources
        // Truncates toward zero: 10.5 dp at density 1.5 gives 15.75, returned as 15.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics).toInt()
    }

    fun isColorDark(hex: String?): Boolean {
        val color: Int = try {
            Color.parseColor(hex)
        } catch (pE: IllegalArgumentException) {
            pE.printStackTrace()
            return false
        }
        // Weighted brightness in the range 0..1
        val darkness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(
            color
        )) / 255
        // Pure red gives 0.299, under 0.58, so it counts as dark; white gives 1.0, so it does not.
        return darkness < 0.58
    }

    @JvmStatic
    fun getUserAgent(context: Context): String {
        WebSettings.getDefaultUserAgent(context)
        // Fields are the app label, app version with build code, SDK version name,
        // manufacturer/model, then Android release; a failed package lookup leaves the version
        // empty.
        return String.format(
            "%s %s; Mati SDK %s; %s/%s; Android %s",
            getApplicationName(context),
            getApplicationVersion(context),
            BuildConfig.VERSION_NAME,
            Build.MANUFACTURER,
            Build.MODEL,
            Build.VERSION.RELEASE
        )
    }

    private fun getApplicationName(context: Context): String {
        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        // labelRes 0 means there is no string resource, so the literal label is used.
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
            stringId
        )
    }

    private fun getApplicationVersion(context: Context): String {
        return try {
            val manager = context.packageManager
            val info = manager.getPackageInfo(
                context.packageName, 0
            )
            String.format(
                "%s (%s)", info.versionName,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun openPdf(context: Context, filePath: String) {
        // The authority must match a provider declared with packageName plus ".provider", or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".provider",
            File(filePath)
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, Constants.MIME_TYPE_PDF)
        // Assigning flags replaces any earlier ones, so the read grant and no-history flags are
        // OR-ed in after it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        try {
            // With no app able to show PDFs, a toast is shown instead of crashing.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Download an App to open PDF", Toast.LENGTH_LONG).show()
        }
    }
}
