/*
 * Lets the user enter an email address, submit it through EmailSubmissionVm, and move on to the
 * code-verification screen, an inline error, the next step or a generic error screen depending on
 * the result. Flow arguments (optional flag, attempt limit, cool-down) come from the bundle built
 * by destination. EmailSharedVm is scoped to the activity and holds the last submitted email and
 * the resend lock. showResend reads both and sets what the primary button and resend text do.
 * Every text edit can redraw the controls through showInitialState, which calls showResend, so the
 * controls always follow the current field text.
 */
package com.obtafen.mati_sdk.ui.email.email_submission

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentEmailSubmissionBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.email.EmailSharedVm
import com.obtafen.mati_sdk.ui.email.email_validation.EmailVerificationFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import com.obtafen.mati_sdk.widgets.hideKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailSubmissionFragment : KYCBaseFragment(R.layout.fragment_email_submission) {

    companion object {
        private const val ARG_IS_OPTIONAL = "ARG_IS_OPTIONAL"
        private const val ARG_ATTEMPT_LIMIT = "ARG_ATTEMPT_LIMIT"
        private const val ARG_COOL_DOWN = "ARG_COOL_DOWN"

        /**
         * Packs the three flow arguments under the keys that the lazy properties below read back,
         * and pairs them with the to_email_submission route.
         */
        fun destination(isOptional: Boolean, attemptLimit: Int, coolDown: Int): MatiDestination =
            MatiDestination(R.id.to_email_submission, Bundle().apply {
                putBoolean(ARG_IS_OPTIONAL, isOptional)
                putInt(ARG_ATTEMPT_LIMIT, attemptLimit)
                putInt(ARG_COOL_DOWN, coolDown)
            })
    }

    /**
     * Lazy, so the bundle is read on first use; requireArguments throws if the fragment was
     * created without the bundle from destination.
     */
    private val isOptional: Boolean by lazy { requireArguments().getBoolean(ARG_IS_OPTIONAL) }
    private val attemptLimit by lazy { requireArguments().getInt(ARG_ATTEMPT_LIMIT) }
    private val coolDown by lazy { requireArguments().getInt(ARG_COOL_DOWN) }
    /**
     * Bound from requireView, so it can only be used while the fragment's view exists.
     */
    internal val binding: FragmentEmailSubmissionBinding by FragmentViewBindingProperty { fragment: EmailSubmissionFragment ->
        FragmentEmailSubmissionBinding.bind(fragment.requireView())
    }
    override val screenName: String
        get() = "emailSubmission"
    /**
     * Cool-down countdown job started in showResend's last branch; the locked and allowed branches
     * cancel it and set it back to null.
     */
    private var coolDownCounter: Job? = null

    internal val emailSubmissionVm: EmailSubmissionVm by viewModel()
    /**
     * Activity-scoped, so lastEmail and the resend lock survive leaving this fragment for the
     * verification screen and coming back.
     */
    internal val emailSharedVm: EmailSharedVm by activityViewModels { defaultViewModelProviderFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        observeState()
    }

    private fun setListeners() {
        binding.skipTv.setSingleClickListener { emailSubmissionVm.skip() }
        binding.emailEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The controls are redrawn only while the state is Initial, so an edit during
                // loading or another state does not repaint them here; dropState is called on
                // every edit either way.
                if (emailSubmissionVm.state.value is EmailSubmissionVm.State.Initial)
                    showInitialState()
                emailSubmissionVm.dropState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit
        })
        // Done on the keyboard hides it and clicks the primary button, so Done does whatever
        // showResend last bound to that button; returning true consumes the action.
        binding.emailEt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(v)
                binding.actionPrimary.performClick()
                true
            } else false
        }
    }

    private fun observeState() {
        // Runs in the view lifecycle's scope, so collection stops when the view is destroyed and
        // does not touch a stale binding.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            collectState()
        }
    }

    /**
     * Resets the controls for input. showResend hides the error text, so when the resend lock is
     * set the message is shown again afterwards and the field is disabled.
     */
    fun showInitialState() {
        binding.apply {
            progressBar.isInvisible = true
            skipTv.isVisible = isOptional
            showResend()
            if (emailSharedVm.resendLocked) {
                invalidEmailErrorTv.text = getString(MediaVerificationError.EMAIL_TOO_MANY_RESENDS.subtitle)
                invalidEmailErrorTv.isVisible = true
                emailEt.isEnabled = false
            } else {
                invalidEmailErrorTv.isInvisible = true
                emailEt.isEnabled = true
            }
        }
    }

    fun showLoadingState() {
        binding.apply {
            invalidEmailErrorTv.isInvisible = true
            progressBar.isVisible = true
            // INVISIBLE keeps the skip link's space while loading when the step is optional;
            // otherwise GONE removes it.
            skipTv.visibility = if (isOptional) View.INVISIBLE else View.GONE
            actionPrimary.isInvisible = true
            resendInfoTv.isInvisible = true
            emailEt.isEnabled = false
        }
    }

    /**
     * showInitialState runs first and hides the error line, so the text set after it wins,
     * including over the too-many-resends message.
     */
    fun showError(errorText: String) {
        showInitialState()
        binding.invalidEmailErrorTv.text = errorText
        binding.invalidEmailErrorTv.isVisible = true
    }

    fun showRequestFailureState(error: MediaVerificationError) {
        // INVALID_EMAIL and EMAIL_TOO_MANY_RESENDS stay on this screen with an inline message,
        // INPUT_LOCKED moves straight to the next step, and any other error goes to the generic
        // error screen with a try-again button.
        when (error) {
            MediaVerificationError.INVALID_EMAIL -> showError(getString(error.subtitle))
            MediaVerificationError.INPUT_LOCKED -> navigation.openNextStep()
            MediaVerificationError.EMAIL_TOO_MANY_RESENDS -> {
                showError(getString(error.subtitle))
            }
            else -> {
                emailSubmissionVm.dropState()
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

    /**
     * The email is stored in the shared view model before navigating, so after coming back
     * showResend sees it as lastEmail and can offer enter code or resend.
     */
    fun onEmailSubmitted(email: String) {
        emailSharedVm.onNewEmailSubmitted(email)
        emailSubmissionVm.dropState()
        navigation.navigateTo(EmailVerificationFragment.destination(email, attemptLimit, coolDown))
    }

    fun showResend() {
        binding.actionPrimary.isVisible = true
        binding.invalidEmailErrorTv.isInvisible = true
        val lastEmail: String? = emailSharedVm.lastEmail
        // Computed once per call; a null lastEmail never equals the field text, even when the
        // field is empty. The last branch's click listener uses this captured value, while the
        // allowed branch reads the field again at click time.
        val isSameEmail = lastEmail == binding.emailEt.text.toString()
        when {
            // Locked: no countdown or resend link, and the button only reopens verification for
            // lastEmail, which this branch expects to be set.
            emailSharedVm.resendLocked -> {
                coolDownCounter?.cancel()
                coolDownCounter = null
                binding.resendInfoTv.isInvisible = true
                binding.actionPrimary.text = getString(R.string.label_enter_code)
                binding.actionPrimary.setSingleClickListener {
                    navigation.navigateTo(EmailVerificationFragment.destination(lastEmail!!, attemptLimit, coolDown))
                }
            }
            // Resend allowed: any countdown is stopped, and the resend link appears only while the
            // field still holds lastEmail.
            emailSharedVm.resendIsAllowed() -> {
                coolDownCounter?.cancel()
                coolDownCounter = null
                if (lastEmail != null && isSameEmail) {
                    binding.resendInfoTv.isVisible = true
                    binding.resendInfoTv.setUnderline(true)
                    binding.resendInfoTv.text = getString(R.string.label_resend)
                    binding.resendInfoTv.setSingleClickListener {
                        emailSubmissionVm.process(lastEmail)
                    }
                } else {
                    binding.resendInfoTv.isInvisible = true
                }
                // Reads the field again rather than using isSameEmail; it gives the same result
                // inside this call.
                binding.actionPrimary.text =
                    if (lastEmail == binding.emailEt.text.toString())
                        getString(R.string.label_enter_code)
                    else
                        getString(R.string.primary_action_title_email_submission_fragment)
                binding.actionPrimary.setSingleClickListener {
                    if (lastEmail == binding.emailEt.text.toString()) {
                        navigation.navigateTo(
                            EmailVerificationFragment.destination(
                                lastEmail!!,
                                attemptLimit,
                                coolDown
                            )
                        )
                    } else {
                        emailSubmissionVm.process(binding.emailEt.text.toString())
                    }
                }
            }
            else -> {
                // Cool-down running: the resend text is shown without a click handler or
                // underline. The button opens verification for the same email; for a different
                // email it only shows the resend-locked error.
                binding.apply {
                    resendInfoTv.isVisible = true
                    resendInfoTv.setOnClickListener(null)
                    resendInfoTv.setUnderline(false)
                    actionPrimary.text = if (isSameEmail)
                        getString(R.string.label_enter_code)
                    else
                        getString(R.string.primary_action_title_email_submission_fragment)
                    actionPrimary.setSingleClickListener {
                        if (isSameEmail) {
                            navigation.navigateTo(EmailVerificationFragment.destination(lastEmail!!, attemptLimit, coolDown))
                        } else {
                            binding.apply {
                                invalidEmailErrorTv.isVisible = true
                                invalidEmailErrorTv.setText(R.string.email_error_resend_locked)
                            }
                        }
                    }
                }
                // Every text change reaches here through showInitialState; an active counter is
                // kept so typing does not start a second countdown.
                if (coolDownCounter?.isActive == true) return

                // Shows the time left once per second until the cool-down ends, then rebuilds the
                // controls through showResend, which cancels and clears this job in its locked or
                // allowed branch. The countdown only runs while the view is started.
                coolDownCounter = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    showResendCoolDown()
                }
            }
        }
    }
}
