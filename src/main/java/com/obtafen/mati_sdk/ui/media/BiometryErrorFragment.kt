/*
 * Shows an error screen for a failed biometric upload. A caller first builds a navigation
 * destination that carries an error code. Once the view exists, the code is resolved through
 * MediaVerificationError.byId into an icon, a title and a subtitle. The single try-again button
 * records a click event and then navigates back, so the user can retry.
 */
package com.obtafen.mati_sdk.ui.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.MediaVerificationError
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment

class BiometryErrorFragment : KYCBaseFragment(R.layout.fragment_base_error) {

    companion object {

        private const val EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE"

        fun destination(pErrorCode: String?): MatiDestination {
            return MatiDestination(actionId = R.id.to_biometryError,
                                   args = Bundle().apply {
                                       // A null code is stored as a null value, and reading it
                                       // back with a default then yields an empty string.
                                       putString(EXTRA_ERROR_CODE, pErrorCode)
                                   })
        }
    }

    override val screenName = "uploadError"

    /**
     * Lazy, so the arguments are read only after the fragment is attached; requireArguments throws
     * if the fragment was created without the bundle built by destination.
     */
    private val mErrorCode by lazy { requireArguments().getString(EXTRA_ERROR_CODE, "") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val iconIV = view.findViewById<ImageView>(R.id.icon_error)
        val titleTV = view.findViewById<TextView>(R.id.label_title_error)
        val subtitleTV = view.findViewById<TextView>(R.id.label_subtitle_error)

        view.findViewById<TextView>(R.id.action_primary).apply {
            text = requireContext().getString(R.string.label_try_again)
            setOnClickListener {
                track(UserAction(uiElement = "primaryButton",
                                 userActionType = Clicked(),
                                 currentScreen = screenName))
                navigation.back()
            }
        }

        // apply scopes iconId, title and subtitle to the resolved error entry, so they fill the
        // three views looked up above.
        MediaVerificationError.byId(mErrorCode).apply {
            iconIV.setImageResource(iconId)
            titleTV.setText(title)
            subtitleTV.setText(subtitle)
        }
    }
}
