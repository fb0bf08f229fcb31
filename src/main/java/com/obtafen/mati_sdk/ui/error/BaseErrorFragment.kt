/*
 * Shows an error screen filled from an ErrorScreenInputData parcelable that destination places in
 * the arguments, and reports a click on its single button to analytics before navigating back. The
 * input data is read lazily on first use, so screenName, the button's analytics name and the views
 * all resolve from the same object. When the key is absent, a generic error built from string
 * resources is used instead.
 */
package com.obtafen.mati_sdk.ui.error

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentBaseErrorBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.loadImageResource
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding

/**
 * Fragment which is used to show information about an error.
 * Falls back to a generic error when no error data is passed in the arguments.
 */
internal class BaseErrorFragment : KYCBaseFragment(R.layout.fragment_base_error) {

    override val screenName by lazy {
        errorData.analytics.errorScreenName
    }

    companion object {

        /**
         * Bundles the input under ERROR_FRAGMENT_INPUT_DATA_KEY, the same key errorData reads
         * back.
         */
        fun destination(fragmentArgument: ErrorScreenInputData) =
            MatiDestination(
                R.id.to_ErrorFragment,
                bundleOf(ErrorScreenConstants.ERROR_FRAGMENT_INPUT_DATA_KEY to fragmentArgument)
            )
    }

    /**
     * requireArguments throws if no Bundle was supplied at all; only a missing key falls back to
     * defaultErrorData.
     */
    private val errorData: ErrorScreenInputData by lazy {
        requireArguments().getParcelable(ErrorScreenConstants.ERROR_FRAGMENT_INPUT_DATA_KEY) ?: defaultErrorData()
    }

    private val primaryButtonAnalyticsName by lazy {
        errorData.analytics.primaryButtonName
    }

    private val binding by viewBinding(FragmentBaseErrorBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.iconError.loadImageResource(errorData.drawableResource)
        binding.labelTitleError.text = errorData.heading
        binding.labelSubtitleError.text = errorData.subHeading
        binding.actionPrimary.text = errorData.primaryButtonName
        binding.actionPrimary.setOnClickListener {
            track(UserAction(primaryButtonAnalyticsName, Clicked(), screenName))
            navigation.back()
        }
    }

    /**
     * Needs a Context, so it only works while the fragment is attached; it is reached only when
     * the argument key is missing.
     */
    private fun defaultErrorData() = prepareBaseErrorScreenData(
        R.drawable.ic_error_other,
        requireContext().getString(R.string.label_something_went_wrong),
        requireContext().getString(R.string.label_check_your_internet),
        requireContext().getString(R.string.label_try_again)
    )
}
