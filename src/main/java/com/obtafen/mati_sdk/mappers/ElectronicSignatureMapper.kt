/*
 * Builds an electronic signature step that lists the documents to sign in the order given by the
 * template's order list.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.socket.response.join_room.ElectronicSignatureResponse
import com.obtafen.mati_sdk.ui.ESignVerificationStep
import com.obtafen.mati_sdk.ui.esign.model.DocToSign

internal fun ElectronicSignatureResponse.toESignVerificationStep(): ESignVerificationStep? {
    return electronicSignatureTemplatesResponse?.let { e ->
        // Each document is found by its own id, whatever order the list comes in.
        e.documents.associate { it.id to it.originalDocument }.let {
            // Missing templates or an empty document list give null, so no signing step is made.
            // An id in order with no matching document gets an empty URL.
            if (it.isNotEmpty()) {
                ESignVerificationStep(
                    e.order.map { docId ->
                        DocToSign(
                            docId,
                            it[docId]?.publicUrl ?: "",
                        )
                    },
                )
            } else {
                null
            }
        }
    }
}
