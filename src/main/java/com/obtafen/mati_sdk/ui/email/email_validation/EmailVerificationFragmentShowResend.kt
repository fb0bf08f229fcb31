/*
 * Drives the resend label from the shared view model's cool-down deadline through trackCoolDown,
 * suspending while it runs.
 */
package com.obtafen.mati_sdk.ui.email.email_validation

import android.view.View
import com.obtafen.mati_sdk.R

internal suspend fun EmailVerificationFragment.trackResendCoolDown() = trackCoolDown(
    coolDownUntil = emailSharedVm.coolDownUntil,
    onEachSecond = {
        binding.resendTv.text = String.format(
            "%s, %s",
            getString(R.string.label_sms_check_resend),
            it,
        )
    },
    onFinish = { if (binding.resendTv.visibility == View.VISIBLE) showResend() },
)
