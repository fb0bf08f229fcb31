/*
 * Runs hosted flows under Robolectric and checks what StandIn receives: the analytics events of a
 * passport upload, and the report of a crash thrown on a background thread. Each test waits for
 * the record it expects before asserting, since that record may arrive after the screen has
 * already changed.
 */
package com.obtafen.mati_sdk

import com.obtafen.mati_sdk.example.AndroidSystem
import com.obtafen.mati_sdk.ui.common.VerificationSuccessFragment
import com.obtafen.mati_sdk.ui.doc_hint.DocumentHintFragment
import com.obtafen.mati_sdk.ui.document.DocumentPreviewFragment
import com.obtafen.mati_sdk.ui.start.StartVerificationFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class AnalyticsAndCrashTest : HostedFlowTest() {

    @Test
    fun aFlowsEventsReachTheStatsSocketWithItsMerchantVerificationAndDocument() {
        // Clears events left by earlier tests, so only this flow's events are counted.
        StandIn.trackedActivities.clear()
        startFlow("flow-passport")
        tap(screen<StartVerificationFragment>().requireView().findViewById(R.id.action_primary))
        pickFromGallery(screen<DocumentHintFragment>(), photo())
        tap(screen<DocumentPreviewFragment>().requireView().findViewById(R.id.uploadIv))
        screen<VerificationSuccessFragment>()
        // Copies the list at each call, so every check sees the events received up to that moment.
        fun events() = StandIn.trackedActivities.toList()
        AndroidSystem.waitUntil(what = "the processed upload's event") {
            events().any { it.getString("name") == "documentUpload" && it.getJSONObject("details").optString("uploadState") == "processed" }
        }
        assertTrue(listOf("verification", "navigation", "userAction", "documentUpload").all { name -> events().any { it.getString("name") == name } })
        val details = events().map { it.getJSONObject("details") }
        // Every event must carry the same merchant and this verification's id; a single differing
        // pair would grow the set past one element.
        assertEquals(setOf("merchant-demo" to StandIn.lastVerification.id), details.map { it.getString("merchantId") to it.getString("verificationId") }.toSet())
        val upload = details.first { it.has("documentType") }
        assertEquals(listOf("passport", "MX", "front"), listOf("documentType", "country", "pageId").map { upload.getString(it) })
    }

    @Test
    fun aCrashDuringAFlowIsReportedAsFatalWithItsMerchant() {
        startFlow("flow-demo")
        // The exception goes uncaught on its own thread; join returns only after that thread has
        // finished, its uncaught handler included.
        Thread { throw IllegalStateException("crash during a flow") }.apply { start(); join() }
        AndroidSystem.waitUntil(what = "the crash report") { StandIn.crashReports.any { "crash during a flow" in it } }
        // A report holds several JSON lines; the event is the line that has an exception.
        val event = StandIn.crashReports.first { "crash during a flow" in it }.lines().filter { it.isNotBlank() }.map { JSONObject(it) }.first { it.has("exception") }
        assertEquals("fatal", event.getString("level"))
        assertEquals("merchant-demo", event.getJSONObject("tags").getString("Merchant"))
        val mechanism = event.getJSONObject("exception").getJSONArray("values").getJSONObject(0).getJSONObject("mechanism")
        assertEquals("UncaughtExceptionHandler" to false, mechanism.getString("type") to mechanism.getBoolean("handled"))
    }
}
