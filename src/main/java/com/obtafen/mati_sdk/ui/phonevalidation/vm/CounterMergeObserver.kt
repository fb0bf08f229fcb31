/*
 * Feeds each new counter string into a MediatorLiveData, merged through mergeStateAndCounter with
 * the view model's current state.
 */
package com.obtafen.mati_sdk.ui.phonevalidation.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.obtafen.mati_sdk.ui.phonevalidation.vm.PhoneInputVM.State

internal class CounterMergeObserver(
    private val data: MediatorLiveData<State>,
    private val vm: PhoneInputVM
) :
    Observer<String> {

    override fun onChanged(counter: String) {
        // An unset state is merged as None; postValue lets this run off the main thread.
        data.postValue(vm.mergeStateAndCounter(vm.mutableLiveState.value ?: State.None, counter))
    }

}
