/*
 * Starts Koin with applicationModule before each test and stops it after, so flowOf can decode
 * with the Json that module provides. The tests check how a join-room flow becomes ordered
 * verification steps, including which pattern values add steps and which add none. They also check
 * how host Metadata hands its SDK keys to the config and keeps the rest as its data.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.Metadata
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.di.applicationModule
import com.obtafen.mati_sdk.models.socket.response.join_room.JoinRoomResponse
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.BiometryUpload
import com.obtafen.mati_sdk.ui.DocumentVerificationStep
import com.obtafen.mati_sdk.ui.EmailVerification
import com.obtafen.mati_sdk.ui.SmsUpload
import com.obtafen.mati_sdk.ui.WebVerificationStep
import com.obtafen.mati_sdk.ui.start.VerificationStepDescription
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The rules that turn the host's metadata and the server's join-room payload into a flow. */
@RunWith(RobolectricTestRunner::class)
class FlowRulesTest {
    @Before
    fun startModules() {
        startKoin { modules(applicationModule) }
    }

    @After
    fun stopModules() = stopKoin()

    /**
     * Wraps the flow object in a join-room payload with an empty webContainerConfig, decodes it,
     * and maps its flow response to a verification flow.
     */
    private fun flowOf(flowJson: String) = GlobalContext.get().get<Json>().let { json ->
        json.decodeFromJsonElement<JoinRoomResponse>(
            json.parseToJsonElement("""{"flow":$flowJson,"webContainerConfig":[]}""")
        ).verificationFlowResponse.toVerificationFlow()
    }

    @Test
    fun patternsGiveStepsInFlowOrder() {
        val flow = flowOf(
            """{"_id":"f1","verificationSteps":[["passport","national-id"],["proof-of-residency"]],
               "verificationPatterns":{"electronic-signature-document-validation":false,"biometrics":"voice+liveness",
               "phone-ownership-validation":"sms+optional","email-ownership-validation":"optional",
               "financial-information-bank-accounts-retrieving":true,"financial-information-payroll-accounts-retrieving":true,
               "financial-information-work-accounts-retrieving":false}}"""
        )
        // Eight steps in all: two document groups in verificationSteps order, two biometry steps
        // from "voice+liveness", then SMS, e-mail, and the bank and payroll web steps. The
        // patterns set to false add nothing.
        val steps = flow.verificationSteps
        assertEquals(listOf("passport", "national-id"), (steps[0] as DocumentVerificationStep).acceptableDocuments.map { it.id })
        assertEquals(1, (steps[1] as DocumentVerificationStep).group)
        assertEquals(BiometryType.VOICE_LIVENESS, (steps[2] as BiometryUpload).biometryType)
        assertEquals(BiometryType.SELFIE_VIDEO, (steps[3] as BiometryUpload).biometryType)
        assertEquals(SmsUpload(optional = true), steps[4])
        // An optional e-mail pattern gets an attempt limit of 5 and a cool-down of 30000 from the
        // mapping, since nothing in the JSON sets them.
        assertEquals(EmailVerification(optional = true, attemptLimit = 5, coolDown = 30000), steps[5])
        assertEquals(WebVerificationStep("financial-information-bank-credentials-request"), steps[6])
        assertEquals(WebVerificationStep("financial-information-payroll-credentials-request"), steps[7])
        assertEquals(R.string.payroll_account_title, VerificationStepDescription.fromVerificationStep(steps[7]).description)
        assertEquals(8, steps.size)
    }

    /**
     * With no verificationPatterns key, the one document group is the only step.
     */
    @Test
    fun withoutPatternsOnlyDocumentsAreAsked() {
        val steps = flowOf("""{"_id":"f2","verificationSteps":[["driving-license"]]}""").verificationSteps
        assertEquals(1, steps.size)
        assertFalse(steps.any { it is EmailVerification })
    }

    @Test
    fun metadataGivesUpTheSdkKeysToTheConfig() {
        val metadata = Metadata(
            """{"MatiServer":"staging","sdkType":"flutter","identityId":"id-7","showDebugLogs":true,
               "fixedLanguage":"es","buttonColor":255,"buttonTextColor":0,"userRef":"u-1"}"""
        )
        val config = metadata.getConfig()
        assertEquals("staging", config.env)
        assertEquals("flutter", config.sdkType)
        assertEquals("id-7", config.identityId)
        assertEquals(true, config.showDebugLogs)
        assertEquals("es", config.fixedLanguage)
        assertEquals(255, config.buttonColor)
        assertEquals(0, config.buttonTextColor)
        // What the server receives as metadata is only the host's own data.
        assertEquals("""{"userRef":"u-1"}""", metadata.dataJson.toString())
        // A second getConfig finds no env, because the first call took the SDK keys out of the
        // metadata.
        assertNull(metadata.getConfig().env)
    }
}
