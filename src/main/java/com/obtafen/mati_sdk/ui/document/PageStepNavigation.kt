package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.models.clean.DocPageStep

internal class PageStepNavigation(private val fragment: DocumentCameraFragment,
                                  private val pageStep: DocPageStep<*>) {
    /**
     * The true flag is passed to the preview destination.
     */
    fun navigate() = fragment.navigation.navigateTo(DocumentPreviewFragment.destination(pageStep, true))
}
