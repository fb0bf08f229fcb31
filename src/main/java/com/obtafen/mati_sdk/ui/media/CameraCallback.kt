/*
 * Turns camera2 device state callbacks into a LiveData stream. Each open, disconnect or error
 * event replaces the current state, and lifecycle owners watch it through observeState until
 * removeObservers detaches them.
 */
package com.obtafen.mati_sdk.ui.media

import android.hardware.camera2.CameraDevice

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

internal class CameraCallback : CameraDevice.StateCallback() {

    private val state = MutableLiveData<State>()

    override fun onOpened(camera: CameraDevice) {
        // Setting value requires the main thread, so these callbacks must be delivered there;
        // LiveData keeps the latest state for observers that attach later.
        state.value = OpenedState(camera)
    }

    override fun onDisconnected(camera: CameraDevice) {
        state.value = DisconnectedState(camera)
    }

    override fun onError(camera: CameraDevice, error: Int) {
        state.value = ErrorState(camera, error)
    }

    fun observeState(lifecycle: LifecycleOwner, observer: (State) -> Unit) {
        state.observe(lifecycle, { observer(it) })
    }

    fun removeObservers(lifecycle: LifecycleOwner) {
        state.removeObservers(lifecycle)
    }

    abstract class State(val camera: CameraDevice)
    class OpenedState(camera: CameraDevice) : State(camera)
    class DisconnectedState(camera: CameraDevice) : State(camera)
    class ErrorState(camera: CameraDevice, val error: Int) : State(camera)
}
