/*
 * Builds the phone input together with the confirmation code the user typed. It uses the same
 * input id and fields as PhoneUploadRequest, adds confirmationCode, and reads the token and
 * verification id from AccessData.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.models.Country
import com.obtafen.mati_sdk.server.AccessData
import org.json.JSONObject

internal class SmsUploadRequest(
    accessData: AccessData,
    phoneNumber: String,
    selectedCountry: Country,
    confirmationCode: String,
    locale: String = "en_US"
) : DataUploadRequest(
    accessToken = accessData.accessToken,
    verificationId = accessData.verificationId,
    inputId = "phone-number-with-confirmation-code",
    data = JSONObject().apply {
        put("phoneNumber", phoneNumber)
        put("countryCode", selectedCountry.code)
        put("confirmationCode", confirmationCode)
        put("dialingCode", selectedCountry.dialingCode)
        put("locale", locale)
    }
)
