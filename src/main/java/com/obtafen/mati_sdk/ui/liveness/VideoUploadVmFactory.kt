/*
 * Supplies a ViewModelProvider factory that builds a VideoUploadVm from the video repository, path
 * and biometric runtime repository it was constructed with.
 */
package com.obtafen.mati_sdk.ui.liveness

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo

internal class VideoUploadVmFactory(
    private val videoRepo: VideoRepo,
    private val path: String,
    private val biometricRuntimeRepo: BiometricRuntimeRepo,
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return VideoUploadVm(videoRepo, path, biometricRuntimeRepo) as T
    }
}
