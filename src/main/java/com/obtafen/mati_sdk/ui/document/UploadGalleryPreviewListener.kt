/*
 * Click handler that moves the fragment to UploadingState for the gallery file being previewed.
 * The state given must be a GalleryPreviewState, or the cast throws on click.
 */
package com.obtafen.mati_sdk.ui.document

import android.view.View
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.GalleryPreviewState
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.UploadingState

internal class UploadGalleryPreviewListener(
    private val handler: NewDocumentStateObserver,
    private val state: NewDocumentFragment.State
) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.fragment.vm.value =
            UploadingState((state as GalleryPreviewState).filePath)
    }
}
