/*
 * Click handler that starts image picking through the fragment, ignoring the clicked view.
 */
package com.obtafen.mati_sdk.ui.document

import android.view.View

internal class PickImageListener(private val handler: NewDocumentStateObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.fragment.pickImage()
    }
}
