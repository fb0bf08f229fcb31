package com.obtafen.mati_sdk.analytics.events

import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DrivingLicense
import com.obtafen.mati_sdk.models.clean.NationalId
import com.obtafen.mati_sdk.models.clean.Passport
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import org.json.JSONArray

/**
 * Each inner list becomes one string; an unknown id makes the whole call throw
 * IllegalArgumentException, and an empty inner list yields "*null*".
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
 * Any id starting with "custom-" maps to the single CustomDoc id, so distinct custom documents are
 * indistinguishable here.
 */
private fun analyticsIdForDocId(id: String): String = when (id) {
    "proof-of-residency" -> ProofOfResidency.analyticsId
    "national-id" -> NationalId.analyticsId
    "driving-license" -> DrivingLicense.analyticsId
    "passport" -> Passport.analyticsId
    else -> if(id.startsWith("custom-")) CustomDoc.analyticsId else throw IllegalArgumentException("Unhandled document")
}
