package com.obtafen.mati_sdk.ui.email.email_submission

import androidx.core.view.isVisible

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.email.email_validation.trackCoolDown

// Shows the remaining cool-down on each tick and offers resend again once it ends.
internal suspend fun EmailSubmissionFragment.showResendCoolDown() {
    // Resend is offered only if the primary action is still visible when the cool-down ends, so a
    // hidden form stays hidden.
    trackCoolDown(
        emailSharedVm.coolDownUntil,
        { binding.resendInfoTv.text = "%s, %s".format(getString(R.string.label_sms_check_resend), it) },
        { if (binding.actionPrimary.isVisible) showResend() }
    )
}
