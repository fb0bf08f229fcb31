/*
 * Shows a hint screen before the selfie camera. Its primary button records a click event tagged
 * with this screen's name, then navigates to the camera screen.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.os.Bundle
import android.view.View
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.databinding.FragmentSelfieHintBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding

class SelfieHintFragment :
    KYCBaseFragment(R.layout.fragment_selfie_hint) {

    private val binding by viewBinding<SelfieHintFragment, FragmentSelfieHintBinding>(
        FragmentSelfieHintBinding::bind
    )

    /**
     * The same value serves as the base-class screen name and as the screen field of the tracked
     * click event.
     */
    override val screenName = "selfieHint"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionPrimary.setOnClickListener {
            // The event is tracked before navigating, so the click is recorded even if navigation
            // then fails.
            track(UserAction("capturePhotoButton", Clicked(), screenName))
            navigation.navigateTo(SelfieCameraFragment.destination())
        }
    }

    companion object {
        /**
         * Uses an empty Bundle because this screen reads no arguments. Callers only need the
         * action id.
         */
        fun destination() = MatiDestination(
            actionId = R.id.to_selfieHint,
            args = Bundle()
        )
    }
}
