/*
 * Merges each new phone input state with the latest counter and posts the result to a
 * MediatorLiveData.
 */
package com.obtafen.mati_sdk.ui.phonevalidation.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.obtafen.mati_sdk.ui.phonevalidation.vm.PhoneInputVM.State

internal class StateMergeObserver(
    private val data: MediatorLiveData<State>,
    private val vm: PhoneInputVM
) :
    Observer<State> {

    override fun onChanged(state: State) {
        // Before any counter value exists, the state is merged with an empty string.
        data.postValue(vm.mergeStateAndCounter(state, vm.liveCounter.value ?: ""))
    }

}
