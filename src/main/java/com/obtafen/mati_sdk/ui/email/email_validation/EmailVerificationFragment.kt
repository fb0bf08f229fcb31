/*
 * A screen where the user types a code that was sent to an email address, together with a
 * standalone countdown helper. A typed code is checked by a view model owned by this screen.
 * observeState runs collectEmailVerificationState while the view is started. The internal handlers
 * move the views between input, progress, error and resend states. Attempt and resend counters and
 * locks are read from and written to EmailSharedVm, which is scoped to the activity, so they are
 * shared with other fragments of the same activity. The top-level trackCoolDown reports an mm:ss
 * countdown once per second until a given epoch time, then signals that it has finished.
 */
package com.obtafen.mati_sdk.ui.email.email_validation

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentEmailVerificationBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.email.EmailSharedVm
import com.obtafen.mati_sdk.ui.email.EmailSharedVmFactory
import com.obtafen.mati_sdk.ui.email.requireExtra
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import com.obtafen.mati_sdk.ui.phonevalidation.AttemptsExhaustedFragment
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.hideKeyboard
import com.obtafen.mati_sdk.widgets.setSymbolBorderColor
import com.obtafen.mati_sdk.widgets.setSymbolTextColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

internal class EmailVerificationFragment : KYCBaseFragment(R.layout.fragment_email_verification) {

    override val screenName = "EmailVerification"

    companion object {
        const val ARG_EMAIL = "ARG_EMAIL"
        const val ARG_ATTEMPT_LIMIT = "ARG_ATTEMPT_LIMIT"
        const val ARG_COOL_DOWN = "ARG_COOL_DOWN"

        /**
         * Packs the email, the attempt limit and the cool-down into the argument bundle under the
         * companion keys. Only ARG_EMAIL is read back in this class.
         */
        fun destination(email: String, attemptLimit: Int, coolDown: Int): MatiDestination {
            return MatiDestination(
                R.id.to_email_verification,
                Bundle().apply {
                    putString(ARG_EMAIL, email)
                    putInt(ARG_ATTEMPT_LIMIT, attemptLimit)
                    putInt(ARG_COOL_DOWN, coolDown)
                }
            )
        }
    }

    /**
     * The double-bang throws when the fragment was created without ARG_EMAIL, so it must be opened
     * through destination. The value is read lazily, on first use after arguments are attached.
     */
    private val email by lazy { requireArguments().getString(ARG_EMAIL)!! }

    internal val binding by viewBinding(FragmentEmailVerificationBinding::bind)

    internal val emailVerificationVm: EmailVerificationVm by viewModel()

    /**
     * Scoped to the activity, so the counts and locks survive navigation between fragments hosted
     * by that activity.
     */
    internal val emailSharedVm by activityViewModels<EmailSharedVm> {
        EmailSharedVmFactory(requireActivity().requireExtra())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setValues()
        observeState()
    }

    private fun setListeners() {
        // Any edit clears the error styling and drops the tap handler that showWrongCodeState
        // installs. Only a complete code triggers verification, after the keyboard is hidden.
        binding.passCode.setOnChangeListener { code, isComplete ->
            binding.errorTv.isInvisible = true
            resetPassCodeColor()
            binding.passCode.setOnClickListener(null)
            if (isComplete) {
                binding.passCode.hideKeyboard()
                emailVerificationVm.verifyEmail(email, code)
            }
        }
    }

    private fun setValues() {
        binding.subtitleTv.text = String.format(
            "%s %s",
            getString(R.string.subtitle_prefix_email_verification),
            email
        )
    }

    private fun observeState() {
        // launchWhenStarted pauses the collection while the view is below STARTED, so the views
        // are only changed while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            collectEmailVerificationState()
        }
    }

    /**
     * Locks the input and hides resend while a check is running, so a second code or a resend
     * cannot start at the same time.
     */
    internal fun onVerificationProgress() {
        binding.passCode.isEnabled = false
        binding.passCode.isClickable = false
        resetPassCodeColor()
        binding.errorTv.isInvisible = true
        binding.progressBar.isVisible = true
        binding.resendTv.isInvisible = true
    }

    /**
     * MediaVerificationError.OTHER shows a toast and leaves the user on this screen. Every other
     * error replaces the screen with the generic error page, built from that error's title and
     * subtitle.
     */
    internal fun onCodeResendError(error: MediaVerificationError) {
        emailVerificationVm.dropState()
        if (error == MediaVerificationError.OTHER) {
            Toast.makeText(
                requireContext(),
                getString(R.string.label_something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            navigation.navigateTo(
                BaseErrorFragment.destination(
                    prepareMediaErrorScreenData(
                        title = getString(error.title),
                        subHeading = getString(error.subtitle),
                        primaryCTALabel = getString(R.string.label_try_again)
                    )
                )
            )
        }
    }

    internal fun onCodeResendSuccess() {
        emailSharedVm.onCodeSent()
        emailVerificationVm.dropState()
    }

    /**
     * A wrong code counts one attempt, and showWrongCodeState then decides from the locks. A
     * server-reported attempt limit locks attempts directly. With resend also locked, the user is
     * sent to the exhausted screen. Otherwise the input stays disabled and only resend remains.
     */
    internal fun onVerificationError(error: MediaVerificationError) {
        when (error) {
            MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE -> {
                emailSharedVm.increaseCodeAttemptsCount()
                showWrongCodeState()
            }
            MediaVerificationError.EMAIL_TOO_MANY_RESENDS -> {
                emailSharedVm.lockResendCount()
                showError(error)
            }
            MediaVerificationError.EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS -> {
                emailSharedVm.lockCodeAttemptsCount()
                if (emailSharedVm.resendLocked) {
                    navigation.navigateTo(
                        AttemptsExhaustedFragment.destination(
                            AttemptsExhaustedFragment.Error.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED
                        )
                    )
                } else {
                    showTooManyAttemptsError()
                }
            }
            else -> {
                emailVerificationVm.dropState()
                navigation.navigateTo(
                    BaseErrorFragment.destination(
                        prepareMediaErrorScreenData(
                            title = getString(error.title),
                            subHeading = getString(error.subtitle),
                            primaryCTALabel = getString(R.string.label_try_again)
                        )
                    )
                )
            }
        }
    }

    internal fun onVerificationSuccess() {
        navigation.openNextStep()
    }

    /**
     * When attempts are already locked, the screen returns to the disabled too-many-attempts state
     * instead of a fresh input.
     */
    internal fun showInitialState() {
        if (emailSharedVm.codeAttemptLocked) {
            showTooManyAttemptsError()
        } else {
            resetPassCodeView()
            binding.errorTv.isInvisible = true
            binding.progressBar.isInvisible = true
            showResend()
        }
    }

    private fun resetPassCodeView() {
        binding.passCode.reset()
        binding.passCode.setOnClickListener(null)
        binding.passCode.isEnabled = true
        binding.passCode.isClickable = true
        resetPassCodeColor()
    }

    private fun resetPassCodeColor() {
        changeCodeInputColor(R.color.matiViewElement)
    }

    /**
     * There are three outcomes: resend locked hides the link, an allowed resend shows an
     * underlined clickable link, and anything else shows a countdown. For example, a remaining
     * cool-down of 3 shows the template with 3, 2 and 1 one second apart, then turns back into the
     * clickable link.
     */
    internal fun showResend() {
        if (emailSharedVm.resendLocked) {
            binding.resendTv.isInvisible = true
        } else {
            binding.resendTv.isVisible = true
            if (emailSharedVm.resendIsAllowed()) {
                binding.resendTv.setUnderline(true)
                binding.resendTv.text = getString(R.string.label_resend)
                binding.resendTv.setSingleClickListener {
                    emailVerificationVm.resendCode(email)
                }
            } else {
                binding.resendTv.setUnderline(false)
                binding.resendTv.setOnClickListener(null)
                // Count down the remaining cool-down before resending is offered again
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    // The remaining time is read once, when the coroutine starts. The loop never
                    // reads it again.
                    val resendTime = emailSharedVm.remainResendCoolDown
                    for (time in resendTime downTo 1L) {
                        binding.resendTv.text =
                            getString(R.string.label_resend_in_sec_template, time)
                        delay(1000)
                    }
                    binding.resendTv.text = getString(R.string.label_resend)
                    binding.resendTv.setUnderline(true)
                    binding.resendTv.setSingleClickListener {
                        emailVerificationVm.resendCode(email)
                    }
                }
            }
        }
    }

    /**
     * Unlike onVerificationProgress, this also clears the typed code, so a code typed before the
     * resend is not left in the field.
     */
    internal fun onCodeResendProgress() {
        binding.passCode.reset()
        binding.passCode.isEnabled = false
        binding.passCode.isClickable = false
        binding.passCode.hideKeyboard()
        resetPassCodeColor()
        binding.errorTv.isInvisible = true
        binding.progressBar.isVisible = true
        binding.resendTv.isInvisible = true
    }

    /**
     * Called after the wrong-code attempt has been counted, so the locks already reflect this
     * attempt.
     */
    private fun showWrongCodeState() {
        if (emailSharedVm.codeAttemptLocked) {
            if (emailSharedVm.resendLocked) {
                navigation.navigateTo(
                    AttemptsExhaustedFragment.destination(
                        AttemptsExhaustedFragment.Error.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED
                    )
                )
            } else {
                showTooManyAttemptsError()
            }
        } else {
            binding.passCode.isEnabled = true
            binding.passCode.isClickable = true
            // After a wrong code, tapping the field returns to the initial state, which clears the
            // input and the red styling.
            binding.passCode.setOnClickListener {
                showInitialState()
            }
            showError(MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE)
        }
    }

    private fun showTooManyAttemptsError() {
        binding.passCode.isEnabled = false
        binding.passCode.isClickable = false
        showError(MediaVerificationError.EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS)
    }

    /**
     * Always ends with showResend, so the link is re-evaluated against the current locks and
     * cool-down after every error.
     */
    private fun showError(error: MediaVerificationError) {
        changeCodeInputColor(R.color.matiColorRed)
        binding.errorTv.isVisible = true
        binding.errorTv.text = getString(error.subtitle)
        binding.progressBar.isInvisible = true
        showResend()
    }

    /**
     * The same resolved colour is applied to both the symbols and their borders.
     */
    private fun changeCodeInputColor(@ColorRes id: Int) {
        val color = ContextCompat.getColor(requireContext(), id)
        binding.passCode.setSymbolTextColor(color)
        binding.passCode.setSymbolBorderColor(color)
    }
}

/**
 * Minutes within the hour and seconds. A duration of an hour or more wraps: 3,725,000 ms (1 h 2
 * min 5 s) shows as "02:05".
 */
private const val COOL_DOWN_FORMAT = "mm:ss"

/**
 * Reports the remaining time once per second until [coolDownUntil] has passed,
 * then calls [onFinish] if the coroutine is still active.
 */
suspend fun trackCoolDown(
    coolDownUntil: Long,
    onEachSecond: (formattedTime: String) -> Unit,
    onFinish: () -> Unit,
) {
    // coolDownUntil is an epoch time in milliseconds. If it has already passed, the loop is
    // skipped and only onFinish can run.
    var millisRemaining = coolDownUntil - System.currentTimeMillis()
    if (millisRemaining > 0) {
        val format = SimpleDateFormat(COOL_DOWN_FORMAT, Locale.getDefault())
        // The remaining duration is formatted as a date, so no zone offset may be applied
        format.timeZone = TimeZone.getTimeZone("UTC")
        // One Date is reused for every tick. Setting its time to the remaining milliseconds makes
        // it represent that duration after the epoch.
        val date = Date()
        // The first value is reported immediately. After each delay the remainder is recomputed
        // from the clock, so the lateness of delay does not build up. With 2,500 ms left the
        // reports are "00:02", "00:01" and then "00:00" at about 500 ms, because seconds are
        // truncated and the loop continues while anything above zero remains.
        do {
            date.time = millisRemaining
            onEachSecond(format.format(date))

            delay(1000)
            millisRemaining = coolDownUntil - System.currentTimeMillis()
        } while (
            millisRemaining > 0 &&
            coroutineContext.isActive
        )
    }

    // Cancellation during delay throws out of the function. This check stops onFinish from running
    // when the context is already cancelled at this point.
    if (coroutineContext.isActive) onFinish()
}
