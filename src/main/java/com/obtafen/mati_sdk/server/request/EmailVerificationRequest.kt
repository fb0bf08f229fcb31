/*
 * Sends an email address with its confirmation code to the same email verification input that
 * EmailSubmissionRequest uses.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.models.VerificationType
import com.obtafen.mati_sdk.server.AccessData
import org.json.JSONObject

internal class EmailVerificationRequest(
    accessData: AccessData,
    email: String,
    code: String,
    locale: String = "en_US"
) : VerificationRequest(
    accessToken = accessData.accessToken,
    verificationId = accessData.verificationId,
    inputId = VerificationType.EMAIL_VERIFICATION.id,
    data = JSONObject().apply {
        put("emailAddress", email)
        /**
         * The confirmation code is the only field this body adds over EmailSubmissionRequest's
         * body.
         */
        put("confirmationCode", code)
        put("locale", locale)
    }
)
