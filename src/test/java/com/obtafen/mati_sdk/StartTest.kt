/*
 * Covers what happens from the host's button up to the first step and back. That takes in the
 * start screen's steps, links, language and exit, the prefetch error for an unknown client, the
 * VPN and restricted-country holds, the result and ids handed to the host, and the look of
 * MatiLoginButton. Tests change StandIn's data and connection verdict to steer the server's
 * answers. HostedFlowTest's startServer sets the verdict back to clean before each test.
 */
package com.obtafen.mati_sdk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.example.AndroidSystem
import com.obtafen.mati_sdk.example.HostActivity
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.VerificationSuccessFragment
import com.obtafen.mati_sdk.ui.data_prefetch.DataPrefetchFragment
import com.obtafen.mati_sdk.ui.document.SelectDocumentFragment
import com.obtafen.mati_sdk.ui.iprestrictions.IpCountryRestrictedFragment
import com.obtafen.mati_sdk.ui.iprestrictions.VpnDetectedFragment
import com.obtafen.mati_sdk.ui.phonevalidation.PhoneInputFragment
import com.obtafen.mati_sdk.ui.start.LanguageSelectFragment
import com.obtafen.mati_sdk.ui.start.StartVerificationFragment
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class StartTest : HostedFlowTest() {

    /**
     * Anything that is not a Fragment, the activity included, is searched through the whole
     * activity's views.
     */
    private fun <V : View> Any.find(id: Int): V = when (this) {
        is androidx.fragment.app.Fragment -> requireView().findViewById(id)
        else -> activity.findViewById(id)
    }

    /**
     * The steps are read from the rows the RecyclerView has laid out, in order; the flow must list
     * exactly the document upload and the selfie.
     */
    @Test
    fun theButtonOpensTheStartScreenWithTheFlowsSteps() {
        startFlow("flow-demo")
        val steps = screen<StartVerificationFragment>().find<RecyclerView>(R.id.verificationStepsRV)
        val texts = steps.children.map { it.findViewById<TextView>(R.id.verificationStepTxt).text.toString() }.toList()
        assertEquals(listOf("Upload photos proving your identity", "Take a selfie"), texts)
        // The toolbar's logo comes through Coil.
        AndroidSystem.waitUntil(what = "the logo") { activity.findViewById<ImageView>(R.id.image_icon).drawable != null }
    }

    /**
     * Without setParams the button shows a toast and starts no activity. The HostActivity is built
     * here and not through tapHostButton, which would set params.
     */
    @Test
    fun withoutParamsTheButtonOnlySaysSo() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        AndroidSystem.passTime()
        host.matiButton.performClick()
        assertEquals("Params are not set.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }

    /**
     * The client is unknown to StandIn, so prefetching fails. After it is added to StandIn's
     * clients with a merchant and flow, tapping the primary action must reach the start screen.
     */
    @Test
    fun anUnknownClientGetsThePrefetchErrorAndTryAgainWorksOnceItIsKnown() {
        tapHostButton("late-client", "flow-demo")
        val prefetch = screen<DataPrefetchFragment>()
        AndroidSystem.waitUntil(what = "the prefetch error") { prefetch.find<Group>(R.id.error_components).visibility == View.VISIBLE }
        // No flow yet: nothing to go back to or close.
        assertFalse(activity.findViewById<View>(R.id.image_close).isShown || activity.findViewById<View>(R.id.image_back).isShown)
        StandIn.data.getJSONObject("clients").put("late-client", JSONObject().put("merchantId", "merchant-late").put("flowId", "flow-demo"))
        tap(prefetch.find(R.id.action_primary))
        screen<StartVerificationFragment>()
    }

    @Test
    fun theStartScreenOpensTheFirstStepAndItsLinks() {
        startFlow("flow-demo")
        val start = screen<StartVerificationFragment>()
        // The terms text carries clickable spans; clicking the one at index 1 must start an
        // activity for the privacy-policy URL.
        val terms = start.find<TextView>(R.id.terms_and_conditions_tv_start_verification_frag)
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java)[1].onClick(terms)
        assertEquals("https://vendor.example/privacypolicy", shadowOf(activity).nextStartedActivity.dataString)
        tap(start.find(R.id.action_primary))
        screen<SelectDocumentFragment>()
    }

    /**
     * Choosing the row tagged "es" and confirming must bring the activity back on the start screen
     * with an "es" locale, and the step rows then read in Spanish.
     */
    @Test
    fun aLanguageChoiceIsStoredAndTheActivityComesBackInIt() {
        startFlow("flow-demo")
        tap(activity.findViewById(R.id.image_language))
        val select = screen<LanguageSelectFragment>()
        tap(select.find<RecyclerView>(R.id.recycler_view).children.first { it.tag == "es" })
        tap(select.find(R.id.action_primary))
        AndroidSystem.waitUntil(what = "the activity in Spanish") {
            activity.resources.configuration.locales[0].language == "es" && AndroidSystem.screenOf(activity) is StartVerificationFragment
        }
        // LocaleManager reads the language the SDK stored (prefs "mati", key "language").
        assertEquals("es", LocaleManager.languageId)
        val steps = screen<StartVerificationFragment>().find<RecyclerView>(R.id.verificationStepsRV)
        assertEquals("Sube fotos que demuestren tu identidad", steps.getChildAt(0).findViewById<TextView>(R.id.verificationStepTxt).text)
    }

    @Test
    fun aFixedLanguageIsTakenAndNotOffered() {
        // fixedLanguage in the metadata sets the language directly and hides the language button.
        startFlow("flow-demo", metadata = Metadata("""{"fixedLanguage":"fr"}"""))
        assertEquals("fr", LocaleManager.languageId)
        assertFalse(activity.findViewById<View>(R.id.image_language).isShown)
    }

    /**
     * Closing once and choosing to continue must return to the start screen. Closing again and
     * confirming must end with RESULT_CANCELED and still hand the host StandIn's identity and
     * verification ids.
     */
    @Test
    fun exitReturnsCanceledWithTheIdsAndContinueGoesBack() {
        startFlow("flow-demo")
        tap(activity.findViewById(R.id.image_close))
        tap(screen<ExitFragment>().find(R.id.label_continue_verification))
        screen<StartVerificationFragment>()
        tap(activity.findViewById(R.id.image_close))
        tap(screen<ExitFragment>().find(R.id.action_primary))
        assertEquals(Activity.RESULT_CANCELED, hostResult())
        assertEquals(StandIn.lastVerification.identityId, host.identityId)
        assertEquals(StandIn.lastVerification.id, host.verificationId)
    }

    @Test
    fun afterTheLastStepDoneReturnsOkWithTheIds() {
        startFlow("flow-phone")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        // Skipping the only step of the phone flow leads straight to the success screen.
        tap(screen<PhoneInputFragment>().find(R.id.skip_tv))
        tap(screen<VerificationSuccessFragment>().find(R.id.action_primary))
        assertEquals(Activity.RESULT_OK, hostResult())
        assertEquals(StandIn.lastVerification.id, host.verificationId)
        // StandIn must have recorded the skipped phone input with status "0".
        assertEquals("0", StandIn.lastVerification.inputs.getValue("phone-number-with-confirmation-code").getString("status"))
    }

    /**
     * One try again while the verdict is a VPN must leave StandIn with two connection attempts
     * left and the button showing again. Once the verdict turns clean, the next try leads back to
     * the start screen and on to document selection.
     */
    @Test
    fun aVpnHoldsTheStartWhileTheServerRefusesIt() {
        StandIn.connectionVerdict = "connectionData.vpnDetected"
        startFlow("flow-demo")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        val vpn = screen<VpnDetectedFragment>()
        val tryAgain = vpn.find<TextView>(R.id.action_try_again)
        assertTrue(tryAgain.isShown)
        tap(tryAgain)
        AndroidSystem.waitUntil(what = "the refusal") { StandIn.lastVerification.connectionAttemptsLeft == 2 && tryAgain.isShown }
        StandIn.connectionVerdict = "clean"
        tap(tryAgain)
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        screen<SelectDocumentFragment>()
    }

    /**
     * Runs twice. A non-critical restriction offers a skip into document selection. A critical one
     * hides the skip, and its close opens the exit screen.
     */
    @Test
    fun aRestrictedCountryMayBeSkippedUnlessCritical() {
        StandIn.connectionVerdict = "connectionData.restricted"
        startFlow("flow-demo")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        tap(screen<IpCountryRestrictedFragment>().find(R.id.action_skip))
        screen<SelectDocumentFragment>()

        // tearDown destroys the first SDK activity and stops Koin, so startFlow builds a new host
        // and SDK. It leaves StandIn alone, so the restricted verdict still holds.
        tearDown()
        StandIn.connectionCritical = true
        startFlow("flow-demo")
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
        val restricted = screen<IpCountryRestrictedFragment>()
        assertFalse(restricted.find<View>(R.id.action_skip).isShown)
        tap(restricted.find(R.id.action_close))
        screen<ExitFragment>()
    }

    /**
     * With no attributes, the button's label is "Verify me" and its background is a plain
     * ColorDrawable of the accent colour.
     */
    @Test
    fun theLoginButtonShowsItsLabelAndColour() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val button = MatiLoginButton(host, null)
        assertEquals("Verify me", button.text)
        assertEquals(ContextCompat.getColor(host, R.color.matiColorAccent), (button.background as ColorDrawable).color)
        // The white circle at its left, under the label.
        button.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        button.layout(0, 0, 600, 100)
        // The button is drawn into a bitmap of the same 600 x 100 it was laid out at, so its
        // pixels can be checked at x 5 and x 595 on the middle row.
        val picture = Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888).also { button.draw(Canvas(it)) }
        assertEquals(Color.WHITE, picture.getPixel(5, 50))
        assertEquals(ContextCompat.getColor(host, R.color.matiColorAccent), picture.getPixel(595, 50))
    }
}
