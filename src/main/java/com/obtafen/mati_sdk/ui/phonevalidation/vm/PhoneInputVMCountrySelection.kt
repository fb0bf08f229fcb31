/*
 * Suspends, passing each country the repository's flow emits to setCountryCode.
 */
package com.obtafen.mati_sdk.ui.phonevalidation.vm

import kotlinx.coroutines.flow.collect

internal suspend fun PhoneInputVM.collectCountrySelection() {
    phoneVerificationRepo.countrySelectionFlow.collect {
        setCountryCode(it)
    }
}
