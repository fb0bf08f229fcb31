/*
 * Records a gallery-pick button click for analytics under the fragment's screen name, then asks
 * that same fragment to open the image picker.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import android.view.View
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.ui.utils.pickImage

internal class SetValuesClickListener(
    private val fragment: DocumentHintFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        track(UserAction("pickFromGalleryButton", Clicked(), fragment.screenName))
        fragment.pickImage()
    }

}
