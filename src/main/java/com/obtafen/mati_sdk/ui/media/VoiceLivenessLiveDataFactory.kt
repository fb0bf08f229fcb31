/*
 * Creates a new, empty live data holder for voice liveness screen states.
 */
package com.obtafen.mati_sdk.ui.media

import androidx.lifecycle.MutableLiveData

internal object VoiceLivenessLiveDataFactory {
    operator fun invoke() = MutableLiveData<VoiceLivenessCameraFragment.State>()
}
