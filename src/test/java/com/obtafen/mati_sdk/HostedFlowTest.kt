package com.obtafen.mati_sdk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.obtafen.mati_sdk.example.AndroidSystem
import com.obtafen.mati_sdk.example.HostActivity
import com.obtafen.mati_sdk.ui.start.StartVerificationFragment
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import com.obtafen.mati_sdk.ui.verification.VerificationActivity
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import standin.StandIn
import java.io.File

/**
 * A verification started as the example host starts it (MatiButton, a tap), run against the
 * stand-in server; Koin and the activities are torn down after each test.
 */
abstract class HostedFlowTest {
    lateinit var host: HostActivity
    lateinit var sdk: ActivityController<VerificationActivity>
    /**
     * Read from the controller each time, so after recreate() this is the new instance.
     */
    val activity: VerificationActivity get() = sdk.get()

    @Before
    fun startServer() {
        // The SDK's crash reporter passes crashes on to the handler it found, and ends the
        // process when there was none: the test JVM keeps one.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // Crashes are only printed. One on another thread does not fail the test by itself.
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        }
        // Each test is a new process with its own data directory; FileProvider would keep the
        // directories of the one before in its static cache.
        (ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache")).clear()
        StandIn.start()
        // Every test starts with a clean connection that is not critical. Tests that need
        // otherwise set these after this runs.
        StandIn.connectionVerdict = "clean"
        StandIn.connectionCritical = false
    }

    @After
    fun tearDown() {
        // tearDown() may run twice in one test, called by hand and then by @After. These guards
        // make the second run a no-op.
        if (::sdk.isInitialized && !activity.isDestroyed) sdk.pause().stop().destroy()
        if (GlobalContext.getOrNull() != null) {
            // LocaleManager keeps the preferences of the first test's app for the whole JVM: the
            // next test starts in English again.
            LocaleManager.persistLanguage("en")
            stopKoin()
        }
        // A null default puts back the zone the JVM started with, undoing a test that set one.
        java.util.TimeZone.setDefault(null)
    }

    /** The host taps the button set up for this flow; the SDK opens on its start screen. */
    fun startFlow(flowId: String, clientId: String = "demo-client", metadata: Metadata? = null): VerificationActivity {
        tapHostButton(clientId, flowId, metadata)
        return screen<StartVerificationFragment>().let { activity }
    }

    /** The flow started, and its first step opened from the start screen. */
    inline fun <reified F : Fragment> firstStep(flowId: String): F {
        startFlow(flowId)
        tap(screen<StartVerificationFragment>().requireView().findViewById(R.id.action_primary))
        return screen()
    }

    fun tapHostButton(clientId: String, flowId: String? = null, metadata: Metadata? = null) {
        // setup() takes the host through create, start and resume, so its button is live.
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        host.matiButton.setParams(host, clientId, flowId, metadata)
        tap(host.matiButton)
        // Builds the SDK activity from the intent the host's tap started.
        sdk = AndroidSystem.startRequested(host, VerificationActivity::class.java)
    }

    /** Waits until the SDK shows a screen of the given type (that passes the check), and returns it. */
    inline fun <reified F : Fragment> screen(timeoutMs: Long = 20_000, crossinline check: (F) -> Boolean = { true }): F {
        AndroidSystem.waitUntil(timeoutMs, "${F::class.java.simpleName} (on ${AndroidSystem.screenOf(activity)?.javaClass?.simpleName})") { (AndroidSystem.screenOf(activity) as? F)?.let(check) == true }
        // The main looper runs 100 ms more after the screen shows, before the caller uses it.
        AndroidSystem.passTime(100)
        // F is reified, so this cast is checked and throws if the screen changed after the wait.
        return AndroidSystem.screenOf(activity) as F
    }

    /** A tap a moment after the last one, as a user's. */
    fun tap(view: View) {
        // Time passes first, so no tap ever lands within 1.5 s of the one before.
        AndroidSystem.passTime(1_500)
        // Fails on a hidden or disabled view. performClick() returning false means no click
        // listener ran.
        check(view.isShown && view.isEnabled && view.performClick()) { "$view took no tap" }
    }

    /** The SDK's result handed back to the host, as the system does when the SDK finishes. */
    fun hostResult(): Int? {
        AndroidSystem.waitUntil(what = "the SDK to finish") { activity.isFinishing }
        val sdkActivity = shadowOf(activity as Activity)
        // Falls back to the SDK activity's own intent when no started activity is left to peek at.
        shadowOf(host).receiveResult(
            shadowOf(host).peekNextStartedActivity() ?: activity.intent, sdkActivity.resultCode, sdkActivity.resultIntent
        )
        return host.resultCode
    }

    /** A photo of the given size, of a card on a table unless blank, as the gallery app hands it over. */
    fun photo(width: Int = 900, height: Int = 1200, blank: Boolean = false): File =
        File(activity.cacheDir, "gallery-${System.nanoTime()}.jpg").apply {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.rgb(200, 180, 120))
            // At 900 x 1200 the card spans x 112.5 to 787.5 and y 300 to 600.
            if (!blank) Canvas(bitmap).drawRect(width / 8f, height / 4f, width * 7 / 8f, height / 2f, Paint().apply { color = Color.rgb(30, 60, 120) })
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }

    /** The stand-in's terms, their pages 300 x 200 points, or A4 (595 x 842). */
    fun pdf(a4: Boolean = false) = File(activity.cacheDir, "bill-${System.nanoTime()}.pdf").apply {
        // ISO-8859-1 maps each byte to one char and back, so the PDF comes back byte for byte.
        // Both MediaBox strings are 13 characters, so every byte offset after them stays the same.
        val terms = File("stubs/data/terms.pdf").readText(Charsets.ISO_8859_1)
        writeText(if (a4) terms.replace("[0 0 300 200]", "[0 0 595 842]") else terms, Charsets.ISO_8859_1)
    }

    /** Taps the screen's gallery action and answers as the gallery app with the given file. */
    fun pickFromGallery(screen: Fragment, file: File, action: Int = R.id.action_secondary) {
        tap(screen.requireView().findViewById(action))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The authority must match the provider declared as the package name plus ".provider".
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Answers the camera app request the screen made with a photo written where it asked. */
    fun answerAsCameraApp(photo: File) {
        AndroidSystem.waitUntil(what = "the camera app request") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The photo goes where the screen asked. With an output Uri the result carries no data,
        // hence null.
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openOutputStream(output)!!.use { it.write(photo.readBytes()) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
    }
}
