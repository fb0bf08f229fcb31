/*
 * Shows a terminal error screen for one of three Error cases, passed as the enum's name in the
 * arguments by destination and parsed back with Error.valueOf. The primary button cancels the
 * whole verification. Both the toolbar back arrow and the system back press are disabled, so
 * cancelling is the only way out. setUpViews chooses the button label, title and image for each
 * case.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentAttemptsExhaustedBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.loadImageResource
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar

internal class AttemptsExhaustedFragment : KYCBaseFragment(R.layout.fragment_attempts_exhausted) {

    override val screenName: String = "error"

    /**
     * valueOf throws if the stored name matches no constant, and !! throws if the argument is
     * absent; destination writes type.name so the two agree.
     */
    private val verificationType by lazy { Error.valueOf(requireArguments().getString(ARG_VERIFICATION_TYPE)!!) }

    private val binding by viewBinding(FragmentAttemptsExhaustedBinding::bind)

    override fun configureToolbar(toolbar: MatiToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
        setUpViews()
    }

    private fun setUpListeners() {
        binding.actionPrimary.setOnClickListener {
            navigation.cancelVerification()
        }
        // Disable back navigation
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }

    private fun setUpViews() {
        // Email and configuration errors use a Close label, while phone exhaustion uses a Cancel
        // label; all three cancel the verification.
        when (verificationType) {
            Error.INVALID_CONFIGURATION -> {
                binding.actionPrimary.text = getString(R.string.label_close)
                binding.titleTv.text = getString(R.string.label_something_went_wrong)
                binding.mainIv.loadImageResource(R.drawable.ic_error_other)
            }

            Error.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED -> {
                binding.actionPrimary.text = getString(R.string.label_close)
                binding.titleTv.text = getString(R.string.error_description_too_many_resends)
                binding.mainIv.loadImageResource(R.drawable.ic_email_verification_step)
            }

            Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED -> {
                binding.actionPrimary.text = getString(R.string.label_cancel_button)
                binding.titleTv.text = getString(R.string.label_sms_check_noattemps)
                binding.mainIv.loadImageResource(R.drawable.img_phone)
            }
        }
    }

    internal enum class Error {
        INVALID_CONFIGURATION,
        EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED,
        PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED
    }

    companion object {
        private const val ARG_VERIFICATION_TYPE = "ARG_VERIFICATION_TYPE"

        /**
         * Example: destination(Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED) stores
         * "PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED", which verificationType turns back into that
         * constant.
         */
        fun destination(type: Error): MatiDestination {
            val args = Bundle()
            args.putString(ARG_VERIFICATION_TYPE, type.name)
            return MatiDestination(R.id.to_attemptExhausted, args)
        }
    }
}
