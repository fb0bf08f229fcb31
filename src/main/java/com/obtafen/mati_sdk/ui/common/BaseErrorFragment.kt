/*
 * Shows a generic failure screen whose icon and texts depend on an integer error code placed in
 * the arguments Bundle by destination(). Its single button logs a click and goes back to the
 * previous screen. onViewCreated stores the code in mErrorCode and maps it to one of three message
 * sets.
 */
package com.obtafen.mati_sdk.ui.common

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.mati_navigation.MatiDestination

class BaseErrorFragment : KYCBaseFragment(R.layout.fragment_base_error) {
    override val screenName: String = "uploadError"
    companion object {
        private const val EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE"
        /**
         * Codes recognised by onViewCreated; destination() accepts these or any other int.
         */
        const val ERROR_CODE_TIME_OUT = 408
        const val ERROR_CODE_NO_INTERNET_CONNECTION = -2
        const val ERROR_CODE_INSUFFICIENT_DISK_SPACE = -5
        fun destination(pErrorCode: Int): MatiDestination {
            val args = Bundle()
            args.putInt(EXTRA_ERROR_CODE, pErrorCode)
            return MatiDestination(R.id.to_baseError, args)
        }
    }

    /**
     * Stays 0 when there is no arguments Bundle; 0 matches no constant, so it shows the
     * unexpected-error text.
     */
    private var mErrorCode: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val iconIV: ImageView = view.findViewById(R.id.icon_error)
        val titleTV: TextView = view.findViewById(R.id.label_title_error)
        val subtitleTV: TextView = view.findViewById(R.id.label_subtitle_error)
        val actionTV: TextView = view.findViewById(R.id.action_primary)
        actionTV.text = requireContext().getString(R.string.label_try_again)
        actionTV.setOnClickListener {
            track(UserAction("primaryButton", Clicked(), screenName))
            navigation.back()
        }
        if (arguments != null)
            // getInt returns 0 when the key is absent, which also leads to the else branch.
            mErrorCode = requireArguments().getInt(EXTRA_ERROR_CODE)
        when (mErrorCode) {
            // A timeout (408) and no connection (-2) share one message asking the user to check
            // their internet connection.
            ERROR_CODE_NO_INTERNET_CONNECTION, ERROR_CODE_TIME_OUT -> {
                iconIV.setImageResource(R.drawable.ic_error_other)
                titleTV.text = requireContext().getString(R.string.label_something_went_wrong)
                subtitleTV.text = requireContext().getString(R.string.label_check_your_internet)
            }
            ERROR_CODE_INSUFFICIENT_DISK_SPACE -> {
                iconIV.setImageResource(R.drawable.ic_disk_space)
                titleTV.text = requireContext().getString(R.string.label_out_of_space_error_title)
                subtitleTV.text = requireContext().getString(R.string.label_out_of_space_error_description)
            }
            else -> {
                // Any other code, for example 500 or the default 0, gets the generic icon with the
                // unexpected-error subtitle.
                iconIV.setImageResource(R.drawable.ic_error_other)
                titleTV.text = requireContext().getString(R.string.label_something_went_wrong)
                subtitleTV.text = requireContext().getString(R.string.label_unexpected_error)
            }
        }

    }

}
