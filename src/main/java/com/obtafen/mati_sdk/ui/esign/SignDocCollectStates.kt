/*
 * Collects the view model's verification state flow into a SignDocStateCollector bound to this
 * fragment.
 */
package com.obtafen.mati_sdk.ui.esign

internal suspend fun SignDocFragment.collectStates() {
    vm.verificationStateFlow
        .collect(SignDocStateCollector(this))
}
