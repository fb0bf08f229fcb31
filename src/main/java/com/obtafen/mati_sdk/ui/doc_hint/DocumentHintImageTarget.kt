/*
 * A Coil image target that shows a loaded drawable in the given ImageView and hides the fragment's
 * photo progress bar once loading succeeds.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import coil.target.Target

internal class DocumentHintImageTarget(
    private val imageView: ImageView,
    private val fragment: DocumentHintFragment
) : Target {
    /**
     * The start and error callbacks do nothing, so the progress bar is left as it is.
     */
    override fun onStart(placeholder: Drawable?) {}

    override fun onError(error: Drawable?) {}

    override fun onSuccess(result: Drawable) {
        imageView.setImageDrawable(result)
        fragment.binding.photoProgressBar.visibility = View.INVISIBLE
    }
}
