/*
 * Opens the shared error screen from the document camera, always filled from the fixed OTHER media
 * verification error.
 */
package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData

internal class MediaErrorNavigation(private val fragment: DocumentCameraFragment) {

    fun navigate() {
        val mediaError = MediaVerificationError.OTHER
        // Only the title comes from the error; the subheading is empty and the main button reads
        // try again.
        fragment.navigation.navigateTo(
            destination = BaseErrorFragment.destination(
                fragmentArgument = prepareMediaErrorScreenData(
                    title = fragment.getString(mediaError.title),
                    subHeading = "",
                    primaryCTALabel = fragment.getString(R.string.label_try_again)
                )
            )
        )
    }
}
