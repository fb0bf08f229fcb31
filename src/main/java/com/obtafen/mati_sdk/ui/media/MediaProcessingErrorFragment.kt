/*
 * Shows an error screen for media that failed processing, keyed by an error code rather than by
 * message text. destination puts the possibly null code into the arguments. onViewCreated resolves
 * it through MediaVerificationError.byId and fills the icon, title and subtitle from that entry.
 * The try-again button logs a retryButton click and navigates back.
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
import com.obtafen.mati_sdk.models.MediaVerificationError
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.findView

class MediaProcessingErrorFragment : KYCBaseFragment(R.layout.fragment_base_error) {

    companion object {

        private const val EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE"

        fun destination(pErrorCode: String?): MatiDestination {
            return MatiDestination(actionId = R.id.to_mediaProcessingError,
                                   args = Bundle().apply {
                                       // A null code is stored as null and is later read back as
                                       // the empty default in mErrorCode.
                                       putString(EXTRA_ERROR_CODE, pErrorCode)
                                   })
        }
    }

    override val screenName = "uploadError"

    private val mErrorCode by lazy { requireArguments().getString(EXTRA_ERROR_CODE, "") }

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

        // Reading mErrorCode here triggers the lazy read of the arguments, so this must run only
        // once the fragment is attached.
        MediaVerificationError.byId(mErrorCode).apply {
            findView<ImageView>(R.id.icon_error).setImageResource(iconId)
            findView<TextView>(R.id.label_title_error).setText(title)
            findView<TextView>(R.id.label_subtitle_error).setText(subtitle)
        }
    }
}
