/*
 * Click handler that starts uploading the previewed camera photo by publishing UploadingState with
 * its file path. Any state other than PreviewState makes the click throw.
 */
package com.obtafen.mati_sdk.ui.document

import android.view.View
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.PreviewState
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.UploadingState

internal class UploadPreviewListener(
    private val handler: NewDocumentStateObserver,
    private val state: NewDocumentFragment.State
) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.fragment.vm.value = UploadingState(
            (state as PreviewState).filePath
        )
    }
}
