package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.models.clean.DocPageStep
import kotlin.jvm.internal.Ref

internal class PageStepNavigation(private val fragment: DocumentCameraFragment,
                                  private val pageStep: Ref.ObjectRef<DocPageStep<*>>) {
    /**
     * Reads the ref when called, so it navigates with whatever step was stored last; the true flag
     * is passed to the preview destination.
     */
    fun navigate() = fragment.navigation.navigateTo(DocumentPreviewFragment.destination(pageStep.element, true))
}
