/*
 * Handles a still capture from the ImageReader. It rotates and scales the image using the
 * orientation derived from the activity and the PrerecordingState's characteristics, saves it as a
 * quality-100 JPEG under the "selfie" image path, and posts a PreviewState with that path.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.graphics.Bitmap
import android.media.ImageReader
import com.obtafen.mati_sdk.ui.media.getOrientation
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.PrerecordingState
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.PreviewState
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.State
import com.obtafen.mati_sdk.ui.selfie.NewSelfieFragment.StateObserver
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import java.io.FileOutputStream

internal class PhotoImageListener(
    private val observer: StateObserver,
    private val state: State
) : ImageReader.OnImageAvailableListener {

    override fun onImageAvailable(reader: ImageReader) {
        // Takes the newest frame and discards any older queued ones.
        val photoFrame = reader.acquireLatestImage()
        val photo = photoFrame.rotateAndScaleDown(
            observer.fragment.requireContext(),
            getOrientation(
                observer.fragment.requireActivity(),
                (state as PrerecordingState).characteristics
            )
        )
        // A null result saves nothing and keeps the current state.
        if (photo != null) {
            val file = observer.fragment.requireContext().getImagePath("selfie")
            photo.compress(Bitmap.CompressFormat.JPEG, 100, FileOutputStream(file))
            observer.fragment.vm.value = PreviewState(file)
        }
    }
}
