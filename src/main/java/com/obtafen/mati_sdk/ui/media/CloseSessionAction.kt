/*
 * State action that ignores the state it receives and closes the capture session it was built
 * with.
 */
package com.obtafen.mati_sdk.ui.media

import android.hardware.camera2.CameraCaptureSession
import com.obtafen.mati_sdk.ui.media.LivenessCameraFragment.State

internal class CloseSessionAction(
    private val session: CameraCaptureSession
) : (State) -> Unit {
    override fun invoke(state: State) {
        session.close()
    }

}
