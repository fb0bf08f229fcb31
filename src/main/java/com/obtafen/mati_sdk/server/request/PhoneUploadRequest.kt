/*
 * Builds the phone-number input for a verification by packing the number, the chosen country's
 * code and dialing code, and the locale into a JSON object for DataUploadRequest.
 */
package com.obtafen.mati_sdk.server.request

import com.obtafen.mati_sdk.models.Country
import org.json.JSONObject

internal class PhoneUploadRequest(
    accessToken: String,
    verificationId: String,
    phoneNumber: String,
    selectedCountry: Country,
    locale: String
) : DataUploadRequest(
    accessToken = accessToken,
    verificationId = verificationId,
    inputId = "phone-number-with-confirmation-code",
    data = JSONObject().apply {
        put("phoneNumber", phoneNumber)
        put("countryCode", selectedCountry.code)
        put("dialingCode", selectedCountry.dialingCode)
        put("locale", locale)
    }
)
