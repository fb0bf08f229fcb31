/*
 * Gathers the SDK's view model factories into one Koin module for loading at startup.
 */
package com.obtafen.mati_sdk.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each factory object already implements the (Scope, ParametersHolder) function type, so it is
 * passed directly as the definition; viewModel registers all thirteen so they are created through
 * Android's ViewModel mechanism.
 */
val viewModelModule: Module = module {
    viewModel(definition = WebVerificationVmFactory)
    viewModel(definition = SmsCodeInputVmFactory)
    viewModel(definition = PhoneInputVmFactory)
    viewModel(definition = SelfieUploadVmFactory)
    viewModel(definition = VerificationVmFactory)
    viewModel(definition = DataPrefetchVmFactory)
    viewModel(definition = ESignVmFactory)
    viewModel(definition = VideoUploadVmFactory)
    viewModel(definition = VpnDetectedVmFactory)
    viewModel(definition = DocSkipVmFactory)
    viewModel(definition = DocUploadVmFactory)
    viewModel(definition = EmailSubmissionVmFactory)
    viewModel(definition = EmailVerificationVmFactory)
}
