package com.obtafen.mati_sdk.example

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.obtafen.mati_sdk.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * What Android does around the host and the SDK, played by Robolectric: starting the activity
 * the host asked for, running the main thread while the SDK works, handing results back.
 */
object AndroidSystem {

    /** Starts the activity the given one asked for last, as the system would. */
    fun <A : Activity> startRequested(from: Activity, type: Class<A>): ActivityController<A> {
        // Only a start made for a result is seen here; a plain startActivity leaves this null and
        // the call throws.
        val request = shadowOf(from).nextStartedActivityForResult
            ?: throw IllegalStateException("${from.javaClass.simpleName} started no activity")
        // setup() takes the activity through create, start, resume and visible, so its first
        // screen exists on return.
        return Robolectric.buildActivity(type, request.intent).setup()
    }

    /** Runs the main thread, and lets its clock follow real time, until the condition holds. */
    fun waitUntil(timeoutMs: Long = 20_000, what: String = "the screen", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.currentTimeMillis()
        while (true) {
            val now = System.currentTimeMillis()
            // Advances the looper's clock by the real time since the last pass and runs what fell
            // due, so the SDK's delays pass at wall-clock speed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            if (condition()) return
            // The condition gets one last check after the deadline passes, because it is tested
            // before the time is.
            check(now < end) { "Timed out waiting for $what" }
            // Leaves other threads time to post their results to the main thread.
            Thread.sleep(20)
        }
    }

    /** Moves the clock on, so a tap is not taken for a double tap on the app's start. */
    fun passTime(ms: Long = 2_000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The screen the SDK shows now: the nav host's current fragment. */
    fun screenOf(activity: FragmentActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment

    /** The texts shown on a screen, in layout order. */
    fun textsOf(view: View?): List<String> = when {
        // isShown is false when the view or any parent is hidden, so a hidden subtree adds
        // nothing.
        view == null || !view.isShown -> emptyList()
        // Blank texts are dropped. An EditText is a TextView, so typed input is listed too.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Under Robolectric this reads the looper clock that idleFor moves, not the wall clock.
     */
    fun uptime() = SystemClock.uptimeMillis()
}
