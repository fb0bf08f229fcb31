/*
 * Moves a preview into upload: a click posts an UploadingState carrying the preview's file path,
 * during which the fragment's back handler does nothing.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.view.View
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.PreviewState
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.State
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.StateObserver
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.UploadingState

internal class UploadClickListener(
    private val observer: StateObserver,
    private val state: State
) : View.OnClickListener {

    override fun onClick(view: View) {
        observer.fragment.vm.value = UploadingState((state as PreviewState).filePath)
    }
}
