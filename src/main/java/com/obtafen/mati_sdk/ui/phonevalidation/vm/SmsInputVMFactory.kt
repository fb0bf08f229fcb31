/*
 * Supplies a ViewModelProvider factory that builds SmsCodeInputVM from the request kit, phone
 * digits and country given at construction.
 */
package com.obtafen.mati_sdk.ui.phonevalidation.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obtafen.mati_sdk.models.Country
import com.obtafen.mati_sdk.server.RequestKit

@Suppress("UNCHECKED_CAST")
class SmsInputVMFactory(
    private val requestKit: RequestKit,
    private val phoneDigits: String,
    private val selectedCountry: Country
) : ViewModelProvider.Factory {

    /**
     * Builds an SmsCodeInputVM whatever modelClass asks for, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SmsCodeInputVM(requestKit, phoneDigits, selectedCountry) as T
}
