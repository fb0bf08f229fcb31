/*
 * Supplies a new, empty MutableLiveData of liveness camera states each time it is invoked.
 */
package com.obtafen.mati_sdk.ui.media

import androidx.lifecycle.MutableLiveData

internal object LivenessVmProvider :
    () -> MutableLiveData<LivenessCameraFragment.State> {
    override fun invoke(): MutableLiveData<LivenessCameraFragment.State> =
        MutableLiveData()
}
