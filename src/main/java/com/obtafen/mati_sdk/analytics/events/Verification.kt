package com.obtafen.mati_sdk.analytics.events

import com.obtafen.mati_sdk.ui.VerificationStep
import org.json.JSONObject

class Verification(val verificationState: VerificationState, val verificationStep: VerificationStep,
                   val requiredDocuments: List<List<String>>, val requiredDocumentsCount: Int, val biometryType: String) : AnalyticEvent("verification") {
    override fun getDescriptionJson(): JSONObject {
        val result = JSONObject()
        // Nested lists are converted before storing; requiredDocumentsCount is stored separately,
        // not derived here.
        result.put("requiredDocuments", transformRequiredDocuments(requiredDocuments))
        result.put("requiredDocumentsCount", requiredDocumentsCount)
        result.put("biometryType", biometryType)

        // State and step each add their own keys to this object; a shared key name would be
        // overwritten by the later call.
        verificationState.putToJson(result)
        verificationStep.putToJson(result)

        return result
    }
}
