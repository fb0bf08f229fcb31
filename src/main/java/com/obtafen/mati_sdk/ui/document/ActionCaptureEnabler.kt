/*
 * Turns the capture action button back on through the document camera fragment's view binding.
 */
package com.obtafen.mati_sdk.ui.document

internal class ActionCaptureEnabler internal constructor(private val fragment: DocumentCameraFragment) {

    internal fun enable() {
        fragment.binding.actionCapture.isEnabled = true
    }
}
