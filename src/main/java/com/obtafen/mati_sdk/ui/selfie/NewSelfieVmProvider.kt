/*
 * Hands out a fresh, empty MutableLiveData for selfie states on each call.
 */
package com.obtafen.mati_sdk.ui.selfie

import androidx.lifecycle.MutableLiveData

internal object NewSelfieVmProvider: () -> MutableLiveData<NewSelfieFragment.State> {
    override fun invoke(): MutableLiveData<NewSelfieFragment.State> {
        return MutableLiveData()
    }
}
