/*
 * Picks which camera lens to open on a CameraProvider, preferring the requested facing and falling
 * back to the other one when it is absent.
 */
package com.obtafen.mati_sdk.ui.camera

import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraSelector

/**
 * Returned when the device has neither a default front nor a default back camera.
 */
internal const val MISSING_LENS_VALUE = -1

internal fun CameraProvider.defineLens(desiredLens: Int): Int {
    return when(desiredLens){
        CameraSelector.LENS_FACING_FRONT -> {
            when {
                hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.LENS_FACING_FRONT
                // A front request on a back-only device yields the back lens.
                hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.LENS_FACING_BACK
                else -> MISSING_LENS_VALUE
            }
        }
        CameraSelector.LENS_FACING_BACK -> {
            when {
                hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.LENS_FACING_BACK
                hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.LENS_FACING_FRONT
                else -> MISSING_LENS_VALUE
            }
        }
        else -> throw IllegalStateException("Camera lens facing cannot have other value than 0 or 1")
    }
}
