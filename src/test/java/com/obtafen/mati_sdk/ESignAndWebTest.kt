/*
 * Covers the e-signature and web steps of hosted flows under Robolectric. document() waits until
 * the host shows the numbered signing document with its PDF loaded, and signUpToTheLastDocument
 * reads the first document to its end to reach the second. pagePosts calls the page's registered
 * bridge from a separate thread, as script messages arrive, and each web test checks the screen
 * every message leads to.
 */
package com.obtafen.mati_sdk

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.barteksc.pdfviewer.PDFView
import com.obtafen.mati_sdk.example.AndroidSystem
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.VerificationSuccessFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.esign.ESignHostFragment
import com.obtafen.mati_sdk.ui.esign.SignDocFragment
import com.obtafen.mati_sdk.ui.web.AndroidBridge
import com.obtafen.mati_sdk.ui.web.WebVerificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class ESignAndWebTest : HostedFlowTest() {

    private fun <V : View> Fragment.find(id: Int): V = requireView().findViewById(id)

    /** The document shown now, once its PDF is loaded. */
    private fun ESignHostFragment.document(number: Int): SignDocFragment {
        // Waits until a signing fragment exists under its class-name tag, has its view and PDF
        // pages, and has a title holding the number, e.g. "(2/" for document 2.
        AndroidSystem.waitUntil(what = "document $number") {
            val doc = childFragmentManager.findFragmentByTag(SignDocFragment::class.java.name) as? SignDocFragment
            doc?.view != null && doc.find<PDFView>(R.id.pdfView).pageCount > 0 &&
                doc.find<TextView>(R.id.titleTextView).text.contains("($number/")
        }
        // Looked up again, so the caller gets the fragment that passed the wait.
        return childFragmentManager.findFragmentByTag(SignDocFragment::class.java.name) as SignDocFragment
    }

    private fun signUpToTheLastDocument(): SignDocFragment {
        val host = firstStep<ESignHostFragment>("flow-esign")
        val terms = host.document(1)
        val pdf = terms.find<PDFView>(R.id.pdfView)
        assertEquals(2, pdf.pageCount)
        val next = terms.find<View>(R.id.nextButton)
        // Next starts out disabled; jumpTo(1) reaches the last of the two zero-based pages, and
        // only then does the tap move on.
        assertFalse(next.isEnabled)
        pdf.jumpTo(1)
        tap(next)
        return host.document(2)
    }

    @Test
    fun eachDocumentIsReadToItsLastPageThenTheNamedSignatureIsAccepted() {
        val consent = signUpToTheLastDocument()
        assertEquals(1, consent.find<PDFView>(R.id.pdfView).pageCount)
        val sign = consent.find<View>(R.id.signButton)
        assertFalse(sign.isEnabled)
        // Typing a name is what enables signing.
        consent.find<EditText>(R.id.nameEditText).setText("Ana Perez")
        assertTrue(sign.isEnabled)
        tap(sign)
        screen<VerificationSuccessFragment>()
        val input = StandIn.lastVerification.inputs.getValue("electronic-signature-with-full-name")
        assertFalse(input.has("error"))
    }

    @Test
    fun aRecreatedScreenKeepsOneDocument() {
        firstStep<ESignHostFragment>("flow-esign").document(1)
        sdk.recreate()
        val host = screen<ESignHostFragment>()
        host.document(1)
        // Recreation must leave exactly one document fragment, not a restored one plus a new one.
        assertEquals(1, host.childFragmentManager.fragments.filterIsInstance<SignDocFragment>().size)
    }

    @Test
    fun aSignatureTheServerRefusesShowsTheErrorScreen() {
        val consent = signUpToTheLastDocument()
        // A blank name of spaces only is sent and refused with validation.error.
        consent.find<EditText>(R.id.nameEditText).setText("   ")
        tap(consent.find(R.id.signButton))
        screen<BaseErrorFragment>()
        assertEquals("validation.error", StandIn.lastVerification.inputs.getValue("electronic-signature-with-full-name").getJSONObject("error").getString("code"))
    }

    /** The page's script posting a message to the SDK, from the WebView's own thread. */
    private fun WebVerificationFragment.pagePosts(message: String) {
        // The bridge is fetched from the WebView's shadow by its JavaScript name.
        val bridge = shadowOf(find<WebView>(R.id.web_view)).getJavascriptInterface("AndroidBridge") as AndroidBridge
        // join makes the test wait until postMessage has returned.
        Thread { bridge.postMessage(message, null) }.apply { start(); join() }
    }

    @Test
    fun theWebPageGetsItsParametersAndItsCloseEndsTheStep() {
        val web = firstStep<WebVerificationFragment>("flow-web")
        val url = Uri.parse(shadowOf(web.find<WebView>(R.id.web_view)).lastLoadedUrl)
        // color is absent from the URL, so its parameter reads null.
        assertEquals(listOf("true", "flow-web", StandIn.lastVerification.id, null),
            listOf("mobile", "flowId", "verificationId", "color").map { url.getQueryParameter(it) })
        web.pagePosts("Handshake")
        // The handshake hides the progress, and the reply script evaluated in the page has type
        // Handshake.
        AndroidSystem.waitUntil(what = "the handshake") { !web.find<View>(R.id.progress).isShown }
        assertTrue(shadowOf(web.find<WebView>(R.id.web_view)).lastEvaluatedJavascript.contains("type: 'Handshake'"))
        web.pagePosts("Close")
        screen<VerificationSuccessFragment>()
    }

    @Test
    fun thePagesErrorInterruptAndSkipLeadToTheirScreens() {
        val web = firstStep<WebVerificationFragment>("flow-web")
        web.pagePosts("Handshake")
        web.pagePosts("Error")
        // Try again on the error screen returns to the web step.
        tap(screen<BaseErrorFragment>().find(R.id.action_primary))
        screen<WebVerificationFragment>().pagePosts("Interrupt")
        // Continue on the exit screen goes back, and the progress stays hidden there.
        tap(screen<ExitFragment>().find(R.id.label_continue_verification))
        val back = screen<WebVerificationFragment>()
        assertFalse(back.find<View>(R.id.progress).isShown)
        back.pagePosts("Skip")
        screen<VerificationSuccessFragment>()
    }

    @Test
    fun withoutAHandshakeTheTimeoutShowsAnErrorAndTryAgainReloads() {
        val web = firstStep<WebVerificationFragment>("flow-web")
        // Thirty seconds without a handshake time the page out.
        AndroidSystem.passTime(30_000)
        val error = screen<BaseErrorFragment>()
        assertEquals("Please check your internet connection and try again.", error.find<TextView>(R.id.label_title_error).text)
        tap(error.find(R.id.action_primary))
        val again = screen<WebVerificationFragment>()
        // Try again reloads the WebView once.
        assertEquals(1, shadowOf(again.find<WebView>(R.id.web_view)).reloadInvocations)
        // Another thirty seconds without a handshake fail again, so the timer runs anew after the
        // reload.
        AndroidSystem.passTime(30_000)
        screen<BaseErrorFragment>()
    }
}
