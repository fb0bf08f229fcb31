package com.obtafen.mati_sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.os.StatFs
import android.os.SystemClock
import android.os.storage.StorageManager
import android.util.Patterns
import android.view.TextureView
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.app.ActivityCompat
import androidx.core.content.getSystemService
import java.io.IOException
import java.util.UUID

/**
 * Finds out if there is enough space on disk for quiet files saving.
 *
 * @param requiredBytes required space in bytes
 * @param action action to be performed with the result,
 * `true` if sufficient space exists or allocation succeeded, `false` otherwise.
 */
fun Context.checkDiskSpace(requiredBytes: Long, action: (result: Boolean) -> Unit) {
    val available: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val storageManager = applicationContext.getSystemService<StorageManager>()!!

        // Space is measured on the volume holding the cache directory, since that is where files
        // are saved.
        val appSpecificInternalDirUuid: UUID = storageManager.getUuidForPath(cacheDir)
        val availableBytes: Long = storageManager.getAllocatableBytes(appSpecificInternalDirUuid)
        if (availableBytes >= requiredBytes) {
            true
        } else {
            // Check for a specific app quota.
            // Ask the system if it is possible to increase the disk space for the app.
            try {
                // Below the allocatable amount, allocateBytes may free cached data of other apps;
                // it throws IOException when it cannot reach the requested size.
                storageManager.allocateBytes(appSpecificInternalDirUuid, requiredBytes)
                true
            } catch (e: IOException) {
                false
            }
        }
    } else {
        @Suppress("DEPRECATION")
        val availableBytes = StatFs(cacheDir.path).availableBytes
        availableBytes >= requiredBytes
    }

    // The callback runs synchronously on the calling thread, after any allocation attempt.
    action(available)
}

/**
 * Prevents click listener call twice or more in a row.
 *
 * @param freezePeriod time in milliseconds to wait before next click
 * @param listener action to perform
 */
fun View.setSingleClickListener(freezePeriod: Long = 1000L, listener: (View) -> Unit) {
    // The timestamp lives in this closure, so each call installs a fresh throttle; starting at 0
    // lets the first click through.
    var mLastClickTime: Long = 0

    setOnClickListener {
        // A click is accepted only when strictly more than freezePeriod ms have passed, e.g. with
        // 1000 a tap at 1000 ms after the last is dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime > freezePeriod) {
            mLastClickTime = SystemClock.elapsedRealtime()
            listener(it)
        }
    }
}

/**
 * Blink animation for visual highlighting
 * @param duration animation duration time
 */
fun View.blink(duration: Long) {
    val animation = AlphaAnimation(0.0f, 1.0f).apply {
        this.duration = duration
        // Reverse mode with infinite repeats keeps fading in and out until the animation is
        // cleared.
        this.startOffset = 20
        this.repeatMode = Animation.REVERSE
        this.repeatCount = Animation.INFINITE
    }
    this.startAnimation(animation)
}

/**
 * Runtime permissions start at API 23; older versions grant camera access at install time.
 */
fun Context.hasCameraPermission(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
        ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

/**
 * Unlike the camera check, this has no version shortcut.
 */
fun Context.hasAudioPermission(): Boolean = ActivityCompat.checkSelfPermission(this,
        Manifest.permission.RECORD_AUDIO
) == PackageManager.PERMISSION_GRANTED

/**
 * Validate email string
 * @return `true` if source string is valid email address
 */
fun String.isValidEmail(): Boolean =
    this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun TextureView.centerCropMirrored(mp: MediaPlayer, mirrored: Boolean) {
    // A negative horizontal scale flips the view around its pivot, mirroring the video.
    val mirrorMultiplier: Float = if (mirrored) -1f else 1f
    val videoRatio: Float = mp.videoWidth.toFloat() / mp.videoHeight.toFloat()
    val screenRatio: Float = width.toFloat() / height.toFloat()
    when {
        // Only the wider side is stretched so the view is filled and the overflow is cropped, e.g.
        // a 16:9 video on a 9:16 view gives a ratio of about 3.16, so scaleX becomes 3.16.
        videoRatio / screenRatio >= 1f -> scaleX = mirrorMultiplier * (videoRatio / screenRatio)
        else -> {
            // Taller video: scale Y by the inverse ratio, e.g. 0.5 becomes 2, and keep X at 1
            // apart from mirroring.
            scaleY = 1f / (videoRatio / screenRatio)
            scaleX = mirrorMultiplier
        }
    }
}
