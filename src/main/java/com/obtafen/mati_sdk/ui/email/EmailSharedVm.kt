package com.obtafen.mati_sdk.ui.email

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.obtafen.mati_sdk.ui.email.email_validation.EmailVerificationFragment
import kotlin.math.ceil

/**
 * What both email screens share for one verification: the last address a code went to, the
 * resend cool-down and the locks on resends and code attempts. The limits come from the email
 * step's arguments (ARG_ATTEMPT_LIMIT, ARG_COOL_DOWN in milliseconds).
 */
internal class EmailSharedVm(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The argument must be an Int; if it is absent, 5 applies.
     */
    private val attemptLimit: Int = savedStateHandle[EmailVerificationFragment.ARG_ATTEMPT_LIMIT] ?: DEFAULT_ATTEMPT_LIMIT
    /**
     * The argument is an Int of milliseconds, widened to Long; if it is absent, 30 000 ms applies.
     */
    private val coolDownMs: Long = (savedStateHandle.get<Int>(EmailVerificationFragment.ARG_COOL_DOWN) ?: DEFAULT_COOL_DOWN_MS).toLong()
    /**
     * Held only in this instance. The handle is built from the arguments, so the count is not
     * saved.
     */
    private var codeAttempts = 0

    var lastEmail: String? = null
        private set

    /**
     * The time (epoch ms) until which no new code may be asked for.
     */
    var coolDownUntil: Long = 0L
        private set

    var resendLocked = false
        private set

    var codeAttemptLocked = false
        private set

    /**
     * Whole seconds left of the cool-down, 0 once it is over.
     */
    val remainResendCoolDown: Long
        get() = ceil((coolDownUntil - System.currentTimeMillis()) / 1000.0).toLong().coerceAtLeast(0)

    fun onNewEmailSubmitted(email: String) {
        lastEmail = email
        onCodeSent()
    }

    /**
     * A new code starts the cool-down and gives the code attempts back.
     */
    fun onCodeSent() {
        // Example: with the default 30 000 ms, a code sent at t gives t + 30 000. 12 400 ms later
        // remainResendCoolDown is ceil(17.6) = 18 s.
        coolDownUntil = System.currentTimeMillis() + coolDownMs
        // Each new code restores the full attempt count and lifts the code lock, but never the
        // resend lock.
        codeAttempts = 0
        codeAttemptLocked = false
    }

    /**
     * Once lockResendCount is called, this stays false for the life of the view model.
     */
    fun resendIsAllowed(): Boolean = !resendLocked && System.currentTimeMillis() >= coolDownUntil

    fun lockResendCount() {
        resendLocked = true
    }

    fun increaseCodeAttemptsCount() {
        // Counts before comparing: with a limit of 5, the fifth failed attempt locks. A limit of 0
        // or less locks on the first.
        if (++codeAttempts >= attemptLimit) codeAttemptLocked = true
    }

    fun lockCodeAttemptsCount() {
        codeAttemptLocked = true
    }

    companion object {
        private const val DEFAULT_ATTEMPT_LIMIT = 5
        private const val DEFAULT_COOL_DOWN_MS = 30_000
    }
}

/**
 * Makes EmailSharedVm with the limits found in the given arguments.
 */
internal class EmailSharedVmFactory(private val args: Bundle) : ViewModelProvider.Factory {

    /**
     * The owner's saved state isn't needed: the limits come from the arguments.
     */
    constructor(@Suppress("UNUSED_PARAMETER") owner: SavedStateRegistryOwner, args: Bundle) : this(args)

    /**
     * The arguments are copied key by key into a new SavedStateHandle. The result is an
     * EmailSharedVm whatever class was asked for, hence the unchecked cast.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EmailSharedVm(SavedStateHandle(args.keySet().associateWith { args.get(it) })) as T
}

/**
 * The extras the activity was started with, as requireArguments() is for a fragment.
 */
internal fun Activity.requireExtra(): Bundle =
    intent.extras ?: throw IllegalStateException("Activity $this has no extras")
