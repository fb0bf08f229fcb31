/*
 * Opens a content picker for a general MIME type, narrowed to a list of accepted MIME types.
 */
package com.obtafen.mati_sdk.ui.utils

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

internal class GetContentForMimeTypes : ActivityResultContracts.GetContent() {

    /**
     * This is read when createIntent runs, so it must be set before launching. The default empty
     * array adds no restriction.
     */
    var mimeTypes: Array<String> = emptyArray()

    override fun createIntent(context: Context, input: String): Intent {
        val intent = super.createIntent(context, input)
        // The input argument is the base MIME type passed to launch, and this extra narrows it
        // further.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, this.mimeTypes)
        return intent
    }
}
