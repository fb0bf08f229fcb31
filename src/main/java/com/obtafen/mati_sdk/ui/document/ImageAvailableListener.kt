/*
 * Handles a captured still frame. It rotates and scales the latest image using an orientation
 * derived from the PrerecordingState's characteristics, then writes it as a JPEG to a new image
 * path. The file is stored as the fragment's camera media, an analytics event is tracked, and the
 * fragment moves to a PreviewState for that file.
 */
package com.obtafen.mati_sdk.ui.document

import android.graphics.Bitmap
import android.media.ImageReader
import com.obtafen.mati_sdk.analytics.events.DocumentUploadEvent
import com.obtafen.mati_sdk.analytics.events.MediaObtained
import com.obtafen.mati_sdk.analytics.events.MediaSource
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.models.toClean
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.PrerecordingState
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.PreviewState
import com.obtafen.mati_sdk.ui.document.NewDocumentFragment.State
import com.obtafen.mati_sdk.ui.media.getOrientation
import com.obtafen.mati_sdk.ui.utils.getImagePath
import com.obtafen.mati_sdk.ui.utils.rotateAndScaleDown
import java.io.FileOutputStream

internal class ImageAvailableListener(
    private val handler: NewDocumentStateObserver,
    private val state: State
) :
    ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(reader: ImageReader) {
        val image = reader.acquireLatestImage()
        // The state given to the constructor must be a PrerecordingState; any other state type
        // makes this cast throw on the first image.
        val bitmap = image.rotateAndScaleDown(
            handler.fragment.requireContext(),
            getOrientation(
                handler.fragment.requireActivity(),
                (state as PrerecordingState).characteristics
            )
        )
        // If rotateAndScaleDown returns null, nothing is saved, tracked or published, so the
        // fragment keeps its current state.
        bitmap?.let { bm ->
            val filePath = handler.fragment.requireContext().getImagePath("selfie")
            // Quality 100 is the maximum JPEG quality, and the file is written before media and
            // state point at it.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, FileOutputStream(filePath))
            handler.fragment.media = Media(filePath, MediaSource.CAMERA)
            track(
                DocumentUploadEvent(
                    handler.fragment.docPage.toClean(),
                    MediaObtained(source = MediaSource.CAMERA),
                    group = handler.fragment.documentGroup
                )
            )
            // Published last, after media is set and the event tracked, so observers of
            // PreviewState see the file already written.
            handler.fragment.vm.value = PreviewState(filePath)
        }
    }
}
