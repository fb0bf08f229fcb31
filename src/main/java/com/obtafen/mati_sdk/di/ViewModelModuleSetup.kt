package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.data_prefetch.DataPrefetchVm
import com.obtafen.mati_sdk.ui.doc_hint.DocSkipVm
import com.obtafen.mati_sdk.ui.document.DocUploadVm
import com.obtafen.mati_sdk.ui.email.email_submission.EmailSubmissionVm
import com.obtafen.mati_sdk.ui.email.email_validation.EmailVerificationVm
import com.obtafen.mati_sdk.ui.esign.ESignVM
import com.obtafen.mati_sdk.ui.iprestrictions.VpnDetectedVM
import com.obtafen.mati_sdk.ui.liveness.VideoUploadVm
import com.obtafen.mati_sdk.ui.phonevalidation.vm.PhoneInputVM
import com.obtafen.mati_sdk.ui.phonevalidation.vm.SmsCodeInputVM
import com.obtafen.mati_sdk.ui.selfie.SelfieUploadVm
import com.obtafen.mati_sdk.ui.verification.VerificationVm
import com.obtafen.mati_sdk.ui.web.WebVerificationVm

import org.koin.core.module.Module

// Registers every SDK view model as a factory definition in the root scope.
private object ViewModelModuleSetup : (Module) -> Unit {
        /**
         * Each view model is registered with factory, so every lookup builds a fresh instance
         * rather than sharing one across screens.
         */
        override fun invoke(module: Module) {
            // A null qualifier registers the definition under its type alone, so two definitions
            // for the same view model type here would clash; a second one needs its own qualifier.
            // The type argument is the key Koin resolves by, so it must match the type the
            // definition object returns, or injection of DataPrefetchVm fails at lookup time
            // rather than at registration.
            module.factory<DataPrefetchVm>(null, DataPrefetchVmFactory)
            // Registration order carries no meaning here, since each view model type is a distinct
            // key and none of these calls reads another's definition.
            module.factory<VerificationVm>(null, VerificationVmFactory)
            // PhoneInputVM and SmsCodeInputVM are separate keys, so each screen of the phone flow
            // gets its own instance and state held in one is not visible to the other.
            module.factory<PhoneInputVM>(null, PhoneInputVmFactory)
            // Each factory object runs only when its view model is looked up, so a dependency it
            // lacks shows up when that screen opens, not at start-up.
            module.factory<SmsCodeInputVM>(null, SmsCodeInputVmFactory)
            module.factory<VpnDetectedVM>(null, VpnDetectedVmFactory)
            module.factory<DocSkipVm>(null, DocSkipVmFactory)
            module.factory<DocUploadVm>(null, DocUploadVmFactory)
            // The two email screens each get their own view model. What they share lives in
            // EmailSharedVm, which is not registered here and is built by EmailSharedVmFactory.
            module.factory<EmailSubmissionVm>(null, EmailSubmissionVmFactory)
            module.factory<EmailVerificationVm>(null, EmailVerificationVmFactory)
            module.factory<ESignVM>(null, ESignVmFactory)
            module.factory<SelfieUploadVm>(null, SelfieUploadVmFactory)
            module.factory<WebVerificationVm>(null, WebVerificationVmFactory)
            // A view model added to the SDK must also be registered here in the same way, or
            // resolving it from this module finds no definition.
            module.factory<VideoUploadVm>(null, VideoUploadVmFactory)
        }
    }
