package com.obtafen.mati_sdk

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.mati_sdk.example.AndroidSystem
import com.obtafen.mati_sdk.example.HostActivity
import com.obtafen.mati_sdk.ui.start.StartVerificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest : HostedFlowTest() {

    @Test
    fun theButtonOpensTheStartScreenWithTheFlowsSteps() {
        startFlow("flow-demo")
        val steps = screen<StartVerificationFragment>().requireView().findViewById<RecyclerView>(R.id.verificationStepsRV)
        val texts = (0 until steps.childCount).map { steps.getChildAt(it).findViewById<TextView>(R.id.verificationStepTxt).text.toString() }
        assertEquals(listOf("Upload photos proving your identity", "Take a selfie"), texts)
    }

    @Test
    fun withoutParamsTheButtonOnlySaysSo() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        AndroidSystem.passTime()
        host.matiButton.performClick()
        assertEquals("Params are not set.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
