/*
 * Turns camera capture-session configuration callbacks into a LiveData of configured or failed
 * states, so lifecycle-bound observers receive each outcome along with its session.
 */
package com.obtafen.mati_sdk.ui.media

import android.hardware.camera2.CameraCaptureSession
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.observe

class ObservableCameraState : CameraCaptureSession.StateCallback() {

  abstract class State(val session: CameraCaptureSession)
  class StateError(session: CameraCaptureSession) : State(session)
  class StateConfigured(session: CameraCaptureSession) : State(session)

  /**
   * LiveData hands its latest value to each observer that becomes active, so late subscribers
   * still see the last outcome.
   */
  val state = MutableLiveData<State>()

  fun observe(lifecycle: LifecycleOwner, callback: (state: State) -> Unit) {
    state.observe(lifecycle, callback)
  }

  fun removeObservers(lifecycle: LifecycleOwner) {
    state.removeObservers(lifecycle)
  }

  override fun onConfigured(session: CameraCaptureSession) {
    // LiveData's value setter must run on the main thread, so the session's callback handler has
    // to be on the main looper.
    state.value = StateConfigured(session)
  }

  override fun onConfigureFailed(session: CameraCaptureSession) {
    state.value = StateError(session)
  }
}
