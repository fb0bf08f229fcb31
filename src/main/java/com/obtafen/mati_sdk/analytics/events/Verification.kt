/*
 * Builds the "verification" event from the required-document groups as readable strings, their
 * count and the biometry type. The verification state and step then add their own entries.
 * Document ids are turned into analytics ids by a fixed table, and any id with the custom-document
 * prefix counts as a custom document. An id the table does not know throws
 * IllegalArgumentException, which escapes from getDescriptionJson.
 */
package com.obtafen.mati_sdk.analytics.events

import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DrivingLicense
import com.obtafen.mati_sdk.models.clean.NationalId
import com.obtafen.mati_sdk.models.clean.Passport
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import com.obtafen.mati_sdk.ui.VerificationStep
import org.json.JSONArray
import org.json.JSONObject

class Verification(val verificationState: VerificationState, val verificationStep: VerificationStep,
                   val requiredDocuments: List<List<String>>, val requiredDocumentsCount: Int, val biometryType: String) : AnalyticEvent("verification") {
    override fun getDescriptionJson(): JSONObject {
        val result = JSONObject()
        result.put("requiredDocuments", transformRequiredDocuments(requiredDocuments))
        result.put("requiredDocumentsCount", requiredDocumentsCount)
        result.put("biometryType", biometryType)

        // The state and step add their keys to this same object instead of returning nested
        // values.
        verificationState.putToJson(result)
        verificationStep.putToJson(result)

        return result
    }
}

/**
 * Each inner list is one group. For example, [[A, B], [C]] yields ["a, b", "*c*"], where a, b and
 * c are the analytics ids of A, B and C, joined with the default ", " separator.
 */
internal fun transformRequiredDocuments(requiredDocuments: List<List<String>>) : JSONArray {
    // Groups of alternatives are joined, a single required document is wrapped in asterisks
    val docs = requiredDocuments.map { doc ->
        return@map if (doc.size > 1) doc.map { analyticsIdForDocId(it) }
            .joinToString() else "*${doc.firstOrNull()?.let { analyticsIdForDocId(it) }}*"
    }
    val jsonArray = JSONArray()
    docs.forEach {
        jsonArray.put(it)
    }
    return jsonArray
}

/**
 * Exact ids are checked first, the custom-document prefix is tried only after that, and anything
 * else throws.
 */
private fun analyticsIdForDocId(id: String): String = when (id) {
    ProofOfResidency.DOC_ID_PROOF_OF_RESIDENCY -> ProofOfResidency.analyticsId
    NationalId.DOC_ID_NATIONAL_ID -> NationalId.analyticsId
    DrivingLicense.DOC_ID_DRIVING_LICENSE -> DrivingLicense.analyticsId
    Passport.DOC_ID_PASSPORT -> Passport.analyticsId
    else -> if(id.startsWith(CustomDoc.PREFIX_CUSTOM_DOCUMENT)) CustomDoc.analyticsId else throw IllegalArgumentException("Unhandled document")
}
