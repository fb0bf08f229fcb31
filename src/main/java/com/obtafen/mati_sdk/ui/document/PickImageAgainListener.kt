/*
 * Click handler that asks the fragment to pick an image again on each tap.
 */
package com.obtafen.mati_sdk.ui.document

import android.view.View

internal class PickImageAgainListener(private val handler: NewDocumentStateObserver) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        handler.fragment.pickImage()
    }
}
