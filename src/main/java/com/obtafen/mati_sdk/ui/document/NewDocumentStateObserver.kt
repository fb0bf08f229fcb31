/*
 * Drives the document-capture screen by rebuilding the root container for each state
 * NewDocumentFragment emits. Preparation inflates the prerecording layout, labels the document and
 * opens a camera; prerecording sizes the preview, creates a single-image JPEG ImageReader and
 * launches preview setup. Preview and gallery-preview show the captured file with upload and retry
 * buttons, while uploading swaps those buttons for a progress view and starts the upload. The
 * listeners and helpers it creates are handed this observer, and most also get the current state.
 */
package com.obtafen.mati_sdk.ui.document

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.models.DocumentType
import com.obtafen.mati_sdk.ui.common.AskPermissionFragment
import com.obtafen.mati_sdk.ui.media.CameraCallback
import com.obtafen.mati_sdk.ui.media.MediaErrorFragment
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import com.obtafen.mati_sdk.ui.utils.findView

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class NewDocumentStateObserver(
  internal val fragment: NewDocumentFragment,
  private val root: ViewGroup
) : Observer<NewDocumentFragment.State> {

  /**
   * Each branch reads its views through fragment.findView, so those lookups only succeed once the
   * matching layout has been added to root.
   */
  override fun onChanged(state: NewDocumentFragment.State) {
    when (state) {
      is NewDocumentFragment.PreparationState -> {
        fragment.clearMedia()

        // Clearing first keeps a single layout in root, so id lookups below hit the freshly
        // inflated prerecording views.
        root.removeAllViews()
        root.addView(
          fragment.inflater.inflate(R.layout.fragment_newdocument_prerecording, root, false)
        )

        // Two-sided types add the side and a trailing newline, e.g. "<ID title>: <front label>\n";
        // with the separator added when the text is set, a blank line then sits above the region.
        val documentType = when (fragment.documentType) {
          DocumentType.NATIONAL_ID, DocumentType.DRIVING_LICENSE -> {
            fragment.getString(fragment.documentType.titleRes) + ": " +
                fragment.getString(if (fragment.isFrontSide) R.string.label_front_side else R.string.label_back_side) +
                '\n'
          }
          else -> fragment.getString(fragment.documentType.titleRes)
        }

        // A null or whitespace-only region shows only the country name; otherwise the result is
        // "<country>, <region>".
        val documentRegion = if (fragment.region.isNullOrBlank()) {
          fragment.country.name
        } else {
          fragment.country.name + ", " + fragment.region
        }

        fragment.findView<TextView>(R.id.documentInfoTxt).text = "$documentType\n$documentRegion"

        val previewView = fragment.findView<PreviewView>(R.id.textureView)

        val cameraManager = fragment.requireActivity().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Always takes the first listed camera; an empty list makes this index throw.
        val cameraId = cameraManager.cameraIdList[0]

        val cameraCallback = CameraCallback()
        cameraCallback.observeState(fragment, CameraStateListener(cameraManager, this, previewView))
        // Passing a null handler makes the camera callbacks run on the current thread's looper.
        cameraManager.openCamera(cameraId, cameraCallback, null)
      }
      is NewDocumentFragment.PrerecordingState -> {
        val previewView = fragment.findView<PreviewView>(R.id.textureView)

        // Without a ready surface the screen switches to the error destination and returns before
        // any reader or coroutine is created.
        if (!previewView.isAvailable) {
          fragment.navigation.navigateTo(
            MediaErrorFragment.destination("Hardware error", "Texture is unavailable"))
          return
        }

        previewView.setCameraDimensions(state.profile.videoFrameWidth, state.profile.videoFrameHeight)

        // maxImages is 1, so only one image can be held at a time, and it is sized in view pixels
        // rather than the profile's frame size.
        val imageReader = ImageReader.newInstance(previewView.width, previewView.height, ImageFormat.JPEG, 1)
        imageReader.setOnImageAvailableListener(ImageAvailableListener(this, state), null)

        // Tied to the fragment's lifecycle scope, so setup is cancelled when that lifecycle ends.
        fragment.lifecycleScope.launch { setUpPreview(this@NewDocumentStateObserver, state, previewView, imageReader) }

        fragment.findView<View>(R.id.action_gallery).setOnClickListener(PickImageListener(this))
      }
      is NewDocumentFragment.PreviewState -> {
        root.removeAllViews()
        root.addView(
          fragment.inflater.inflate(R.layout.fragment_newdocument_preview, root, false)
        )

        // Restores the buttons and hides the progress view, undoing what the uploading state sets.
        fragment.findView<View>(R.id.uploadFAB).visibility = View.VISIBLE
        fragment.findView<View>(R.id.retryFAB).visibility = View.VISIBLE

        fragment.findView<View>(R.id.uploadingProgress).visibility = View.INVISIBLE

        val previewImg = fragment.findView<ImageView>(R.id.previewImg)
        previewImg.setImageURI(Uri.fromFile(File(state.filePath)))

        fragment.findView<View>(R.id.uploadFAB).setOnClickListener(UploadPreviewListener(this, state))
        // Retry is wired back to the preparation flow, which rebuilds the camera layout.
        fragment.findView<View>(R.id.retryFAB).setOnClickListener(PreparationListener(this))
      }
      is NewDocumentFragment.GalleryPreviewState -> {
        root.removeAllViews()
        root.addView(
          fragment.inflater.inflate(R.layout.fragment_newdocument_gallery_preview, root, false)
        )

        fragment.findView<View>(R.id.uploadFAB).visibility = View.VISIBLE
        fragment.findView<View>(R.id.retryFAB).visibility = View.VISIBLE

        fragment.findView<View>(R.id.uploadingProgress).visibility = View.INVISIBLE

        val previewImg = fragment.findView<ImageView>(R.id.previewImg)
        previewImg.setImageURI(Uri.fromFile(File(state.filePath)))

        fragment.findView<View>(R.id.uploadFAB).setOnClickListener(UploadGalleryPreviewListener(this, state))
        // Unlike the camera preview, retry here goes to PickImageAgainListener.
        fragment.findView<View>(R.id.retryFAB).setOnClickListener(PickImageAgainListener(this))
      }
      is NewDocumentFragment.UploadingState -> {
        // No layout is inflated, so this works only on the preview or gallery-preview views
        // already in root.
        fragment.findView<View>(R.id.uploadFAB).visibility = View.INVISIBLE
        fragment.findView<View>(R.id.retryFAB).visibility = View.INVISIBLE
        fragment.findView<View>(R.id.uploadingProgress).visibility = View.VISIBLE
        val job = Job()
        // The new Job replaces the scope's own job as parent, so lifecycle cancellation does not
        // reach this coroutine. uploadDocument gets the same Job.
        fragment.lifecycleScope.launch(Dispatchers.Main + job, block = { uploadDocument(fragment, state, job) })
      }
      is NewDocumentFragment.AskPermissionState -> {
        // Root is emptied before navigating to the camera-permission destination.
        root.removeAllViews()
        fragment.navigation.navigateTo(
          AskPermissionFragment.destination(android.Manifest.permission.CAMERA, true))
      }
    }
  }
}
