/*
 * Sends phone-verification and skip requests and holds the user's chosen country. Both requests
 * hand an API call to requestKit's NetManager with the same timeout, PHONE_VERIFICATION type and a
 * new PhoneVerificationMapper, and read the verification id at call time.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import com.obtafen.mati_sdk.models.clean.Country
import com.obtafen.mati_sdk.models.clean.verification.VerificationType
import com.obtafen.mati_sdk.network.NetManager
import com.obtafen.mati_sdk.server.AccessData
import com.obtafen.mati_sdk.server.RequestKit
import com.obtafen.mati_sdk.server.api.PhoneInputApi
import com.obtafen.mati_sdk.server.api.SkipApi
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

internal class PhoneVerificationRepo constructor(
    private val requestKit: RequestKit,
    private val phoneInputApi: PhoneInputApi,
    private val skipApi: SkipApi
) {
    /**
     * Getters, so each request uses whatever access data and net manager requestKit holds at that
     * moment.
     */
    private val accessData: AccessData get() = requestKit.accessData
    private val netManager: NetManager get() = requestKit.netManager

    private val _countrySelectionFlow: MutableStateFlow<Country?> = MutableStateFlow(null)
    /**
     * filterNotNull hides the initial null, so collectors receive nothing until setCountryCode
     * first runs; setting an equal country again emits nothing new.
     */
    val countrySelectionFlow: Flow<Country> get() = _countrySelectionFlow.filterNotNull()

    fun setCountryCode(givenCountry: Country) {
        _countrySelectionFlow.value = givenCountry
    }

    suspend fun verifyPhoneNumber(
        phoneDigits: String,
        country: Country,
        code: String
    ): StepVerificationResult<Unit> = netManager.processVerification(
        timeout = TIMEOUT,
        verificationType = VerificationType.PHONE_VERIFICATION,
        mapper = PhoneVerificationMapper()
    ) {
        phoneInputApi.processVerification(
            verificationId = accessData.verificationId,
            phoneNumber = phoneDigits,
            selectedCountry = country,
            code = code
        )
    }


    /**
     * Same setup as verifyPhoneNumber plus the positional null and true; the phone step's own id
     * is sent as the input to skip.
     */
    suspend fun skip(): StepVerificationResult<Unit> = netManager.processVerification(
        TIMEOUT,
        VerificationType.PHONE_VERIFICATION,
        PhoneVerificationMapper(),
        null,
        true
    ) {
        skipApi.skip(
            verificationId = accessData.verificationId,
            inputId = VerificationType.PHONE_VERIFICATION.id
        )
    }


    companion object {
        private const val TIMEOUT = 15_000L
    }
}
