package com.obtafen.mati_sdk.example

import com.obtafen.mati_sdk.ui.verification.VerificationActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandIn

/**
 * The README's start command: a host app with the SDK's button, set up with a client id the
 * stand-in server knows, then tapped. Robolectric is the device; the stand-in is the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ExampleHost {
    @Test
    fun tapTheButton() {
        // Started before the host, so anything the SDK sends from here on finds it.
        StandIn.start()
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        // The host's part: parameters, then the user's tap.
        host.matiButton.setParams(host, "demo-client")
        AndroidSystem.passTime()
        host.matiButton.performClick()

        // The tap only asks for VerificationActivity and nothing starts it, so it is built here
        // from the recorded intent.
        val sdk = AndroidSystem.startRequested(host, VerificationActivity::class.java).get()
        AndroidSystem.waitUntil(what = "the start screen") {
            AndroidSystem.screenOf(sdk)?.javaClass?.simpleName == "StartVerificationFragment"
        }
        // Lets the start screen's posted work and animations run before its texts are read.
        AndroidSystem.passTime(500)
        // The start screen was found just before, so this is expected to be non-null.
        val screen = AndroidSystem.screenOf(sdk)!!
        println("Screen: ${screen.javaClass.simpleName}")
        AndroidSystem.textsOf(screen.view).forEach { println("  $it") }
        // Null unless the flow has already handed a result back to HostActivity.
        host.resultCode?.let { println("Flow ended with result $it") }
    }
}
