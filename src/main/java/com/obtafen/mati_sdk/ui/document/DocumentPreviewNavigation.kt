/*
 * Adds a helper on the hint fragment that opens the document preview screen for a page step.
 */
package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.models.clean.DocPageStep

internal fun ProofOfResidenceHintFragment.navigateToDocumentPreview(pageStep: DocPageStep<*>) =
    navigation.navigateTo(
        DocumentPreviewFragment.destination(
            pageStep
        )
    )
