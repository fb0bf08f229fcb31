/*
 * Shows a generic media error screen whose title and description arrive as plain strings rather
 * than being looked up by code. The destination bundle carries both texts, which are read lazily
 * when the view is created. The icon is always the fixed other-error drawable. The primary button
 * is relabelled try again, logs a retryButton click under this screen name and then navigates
 * back.
 */
package com.obtafen.mati_sdk.ui.media

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.findView

class MediaErrorFragment : KYCBaseFragment(R.layout.fragment_base_error) {

    companion object {

        private const val ARG_ERROR = "ARG_ERROR"
        private const val ARG_ERROR_DESCRIPTION = "ARG_ERROR_DESCRIPTION"

        fun destination(error: String, errorDescription: String): MatiDestination {
            return MatiDestination(actionId = R.id.to_mediaError, args = Bundle().apply {
                putString(ARG_ERROR, error)
                putString(ARG_ERROR_DESCRIPTION, errorDescription)
            })
        }
    }

    override val screenName = "uploadError"

    /**
     * If an argument is missing or null, the view shows an empty string; requireArguments throws
     * when no bundle was attached.
     */
    private val error by lazy { requireArguments().getString(ARG_ERROR, "") }
    private val errorDescription by lazy { requireArguments().getString(ARG_ERROR_DESCRIPTION, "") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.action_primary).apply {
            text = requireContext().getString(R.string.label_try_again)
            setOnClickListener {
                track(UserAction(uiElement = "retryButton",
                                 userActionType = Clicked(),
                                 currentScreen = screenName))
                navigation.back()
            }
        }

        // Unlike the code-based error screens, the icon here does not depend on the arguments.
        findView<ImageView>(R.id.icon_error).setImageResource(R.drawable.ic_error_other)
        findView<TextView>(R.id.label_title_error).text = error
        findView<TextView>(R.id.label_subtitle_error).text = errorDescription
    }

}
