/*
 * Shows the last screen of a verification and offers two exits, both ending in
 * navigation.finishVerification(). The primary button first records a UserAction click for this
 * screen and then passes the view to mActionClickListener, whose onSingleClick ends the flow. A
 * back-press callback tied to the view lifecycle ends the flow directly. The toolbar's close image
 * is hidden, so only these two exits are offered.
 */
package com.obtafen.mati_sdk.ui.common

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragVerifiedBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.utils.SingleClickListener
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar

internal class VerificationSuccessFragment : KYCBaseFragment(R.layout.frag_verified) {

    override val screenName: String = "verificationSuccess"

    companion object {
        /**
         * Builds the route to this screen with an empty Bundle, because the fragment reads no
         * arguments.
         */
        fun destination() = MatiDestination(
            R.id.to_verificationSuccess,
            Bundle(),
        )
    }

    private val binding by viewBinding(FragVerifiedBinding::bind)

    private val mActionClickListener = object : SingleClickListener() {
        override fun onSingleClick(v: View) {
            navigation.finishVerification()
        }
    }

    override fun configureToolbar(toolbar: MatiToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setCloseImageVisible(false)
    }

    override fun onViewCreated(v: View, savedInstance: Bundle?) {
        super.onViewCreated(v, savedInstance)

        binding.actionPrimary.text = requireContext().getString(R.string.label_done)

        binding.actionPrimary.setOnClickListener {
            track(
                UserAction(
                    uiElement = "primaryButton",
                    userActionType = Clicked(),
                    currentScreen = screenName,
                )
            )

            mActionClickListener.onClick(it)
        }

        binding.innerTitleTvVerifiedFrag.text = requireContext().getString(R.string.label_you_are_done)

        // The callback is enabled from the start and bound to viewLifecycleOwner. While this view
        // exists, a back press ends verification instead of just leaving the screen, and the
        // callback is dropped when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigation.finishVerification()
            }
        })
    }
}
