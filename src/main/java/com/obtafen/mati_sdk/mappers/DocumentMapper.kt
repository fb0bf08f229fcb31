/*
 * Turns the document ids of each verification subflow into Document models, keeping the nested
 * list shape, and maps custom document configs into CustomDoc. Known ids become their fixed
 * document types. Ids with the custom prefix are decoded from the flow's custom document config
 * using the Json instance registered in Koin.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.Document
import com.obtafen.mati_sdk.models.clean.DrivingLicense
import com.obtafen.mati_sdk.models.clean.NationalId
import com.obtafen.mati_sdk.models.clean.Passport
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import com.obtafen.mati_sdk.models.socket.response.join_room.CustomDocumentResponse
import com.obtafen.mati_sdk.models.socket.response.join_room.VerificationFlowResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import org.koin.core.context.GlobalContext

internal fun VerificationFlowResponse.toDocuments(): List<List<Document>> {
    // This needs Koin to be started with a Json registered, or the lookup fails.
    val json: Json = GlobalContext.get().get()

    // A null verificationSteps gives an empty list rather than an error.
    return verificationSteps?.mapIndexed { subflow, list ->
        list.map {
            when (it) {
                Passport.DOC_ID_PASSPORT -> Passport()
                NationalId.DOC_ID_NATIONAL_ID -> NationalId()
                DrivingLicense.DOC_ID_DRIVING_LICENSE -> DrivingLicense()
                ProofOfResidency.DOC_ID_PROOF_OF_RESIDENCY -> ProofOfResidency()
                else -> if (it.startsWith(CustomDoc.PREFIX_CUSTOM_DOCUMENT) && customDocumentConfig != null) {
                    json.decodeFromJsonElement<CustomDocumentResponse>(
                        json.parseToJsonElement(
                            customDocumentConfig[it].toString(),
                        ),
                    ).toCustomDoc()
                } else {
                    throw IllegalArgumentException("Unhandled document id")
                }
            }
        }
    }
        ?: listOf()
}

internal fun CustomDocumentResponse.toCustomDoc() = CustomDoc(
    id,
    name,
    description,
    skippable,
    with(hintImages) {
        // Hint URLs are ordered front first, then back when a back image exists, so the list has
        // one or two entries.
        mutableListOf(front.publicUrl).apply {
            back?.let {
                add(it.publicUrl)
            }
        }
    },
    pages,
    singleFile,
)
