/*
 * Builds the "documentUpload" event's JSON for one page of a document. It records the document's
 * analytics id, the subtype for a proof of residency, the upload state's entry, the country code,
 * the region if there is one, the side of the page and the group number.
 */
package com.obtafen.mati_sdk.analytics.events

import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import org.json.JSONObject

class DocumentUploadEvent(val docPage: DocPage<*>, val uploadState: UploadState, val group: Int) : AnalyticEvent("documentUpload") {
    override fun getDescriptionJson(): JSONObject {

        val document = docPage.document

        val result = JSONObject()
        result.put("documentType", docPage.document.analyticsId)
        (docPage.document as? ProofOfResidency)?.porType?.let {
            result.put("documentSubtype", it.id)
        }
        uploadState.putToJson(result)
        // When the country or its code is null, org.json's put removes the key instead of storing
        // null, so "country" is left out.
        result.put("country", document.country?.code)
        document.region?.let { result.put("region", it) }
        result.put("pageId", if (docPage.isFrontSide) "front" else "back")
        result.put("group", group)
        return result
    }
}
