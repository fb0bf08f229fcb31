/*
 * Shows a confirmation screen that asks whether to leave verification. It is reached through the
 * to_exit action with an empty Bundle. It inherits open tracking, toolbar setup and back handling
 * from KYCBaseFragment, and it hides the close icon. Each of its two buttons logs a click tagged
 * with this screen's name before it acts. The exit button cancels the verification through the
 * shared navigation object, and the continue label navigates back.
 */
package com.obtafen.mati_sdk.ui.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentExitBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import com.obtafen.mati_sdk.widgets.MatiToolbar

class ExitFragment :
    KYCBaseFragment(R.layout.fragment_exit) {

    companion object {
        fun destination() = MatiDestination(
            actionId = R.id.to_exit,
            args = Bundle()
        )
    }

    override val screenName = "verificationExit"

    /**
     * The binding is built from requireView(), so it can only be read once the view exists, which
     * is why it is first touched in onViewCreated.
     */
    private val binding by FragmentViewBindingProperty { fragment: Fragment ->
        FragmentExitBinding.bind(fragment.requireView())
    }

    override fun configureToolbar(toolbar: MatiToolbar) {
        super.configureToolbar(toolbar)
        // This must come after super, because the base call turns the close icon on; in the other
        // order the icon would stay visible.
        toolbar.setCloseImageVisible(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            innerTitleTvExitFragment.text =
                requireContext().getString(R.string.label_want_to_leave_verification)
            innerSubtitleTvExitFragment.text =
                requireContext().getString(R.string.label_you_will_lose_all_uploaded_information)
            actionPrimary.text = requireContext().getString(R.string.label_exit)
            labelContinueVerification.text =
                requireContext().getString(R.string.label_continue_verification)

            // Tracking runs before navigation, so the click is logged under this screen's name
            // before the screen is cancelled or left.
            actionPrimary.setOnClickListener {
                track(
                    UserAction(
                        uiElement = "primaryButton",
                        userActionType = Clicked(),
                        currentScreen = screenName
                    )
                )
                navigation.cancelVerification()
            }
            labelContinueVerification.setOnClickListener {
                track(
                    UserAction(
                        uiElement = "continueButton",
                        userActionType = Clicked(),
                        currentScreen = screenName
                    )
                )
                navigation.back()
            }
        }
    }
}
