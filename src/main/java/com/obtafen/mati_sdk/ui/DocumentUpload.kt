/*
 * Describes a document-upload verification step. It lists which document types are accepted and
 * which group it belongs to, and it writes itself to JSON in two different shapes.
 */
package com.obtafen.mati_sdk.ui

import com.obtafen.mati_sdk.models.DocumentType
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class DocumentUpload(
    val acceptableDocuments: List<DocumentType>,
    val group: Int,
) : VerificationStep() {

    /**
     * The analytics form nests the step under "verificationStep" and lists each type's
     * analyticsId.
     */
    override fun putToJson(target: JSONObject) {
        target.put("verificationStep", JSONObject().apply {
            put("name", "documentUpload")
            put("acceptedDocumentTypes", JSONArray(acceptableDocuments.map { it.analyticsId }))
            put("group", group)
        })
    }

    /**
     * The storage form lists each type's id, not its analyticsId, so only this output can be read
     * back by fromJson.
     */
    fun toJson(): String = JSONObject().apply {
        put("acceptedDocuments", JSONArray(acceptableDocuments.map { it.id }))
        put("group", group)
    }.toString()

    companion object {

        // Reads the shape written by toJson. A missing "acceptedDocuments" or "group" key throws a
        // JSONException.
        fun fromJson(json: JSONObject): VerificationStep =
            // Unknown document ids are skipped.
            DocumentUpload(
                acceptableDocuments = json.getJSONArray("acceptedDocuments").run {
                    (0 until length()).mapNotNull { position ->
                        DocumentType.fromId(get(position).toString())
                    }.toList()
                },
                group = json.getInt("group"),
            )
    }
}
