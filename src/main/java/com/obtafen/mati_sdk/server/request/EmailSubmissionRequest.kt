/*
 * Submits an email address to the email verification input of the verification in accessData. The
 * locale is en_US unless another is given.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.models.VerificationType
import com.obtafen.mati_sdk.server.AccessData
import org.json.JSONObject

internal class EmailSubmissionRequest(
    accessData: AccessData,
    email: String,
    locale: String = "en_US"
) : VerificationRequest(
    accessToken = accessData.accessToken,
    verificationId = accessData.verificationId,
    inputId = VerificationType.EMAIL_VERIFICATION.id,
    data = JSONObject().apply {
        put("emailAddress", email)
        put("locale", locale)
    }
)
