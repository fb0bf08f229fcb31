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

import kotlin.jvm.internal.Lambda

import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

// Registers every SDK view model as a factory definition in the root scope.
private object ViewModelModuleLambda : Lambda<Unit>(1), (Module) -> Unit {
        /**
         * Each view model is registered with factory, so every lookup builds a fresh instance
         * rather than sharing one across screens.
         */
        override fun invoke(module: Module) {
            val viewModelReceiver = module
            val definition = DataPrefetchVmFactory
            // A null qualifier registers the definition under its type alone, so two definitions
            // for the same view model type here would clash; a second one needs its own qualifier.
            val qualifier: Qualifier? = null
            val factoryReceiver = viewModelReceiver
            val factoryModule = factoryReceiver
            // The type argument is the key Koin resolves by, so it must match the type the
            // definition object returns, or injection of DataPrefetchVm fails at lookup time
            // rather than at registration.
            factoryModule.factory<DataPrefetchVm>(qualifier, definition)
            // The receiver, factory receiver and module locals all refer to the same module; the
            // copies change nothing about where the definition lands.
            val viewModelReceiver1 = module
            val definition1 = VerificationVmFactory
            val qualifier1: Qualifier? = null
            val factoryReceiver1 = viewModelReceiver1
            val factoryModule1 = factoryReceiver1
            // Registration order carries no meaning here, since each view model type is a distinct
            // key and none of these calls reads another's definition.
            factoryModule1.factory<VerificationVm>(qualifier1, definition1)
            val viewModelReceiver2 = module
            val definition2 = PhoneInputVmFactory
            val qualifier2: Qualifier? = null
            val factoryReceiver2 = viewModelReceiver2
            val factoryModule2 = factoryReceiver2
            // PhoneInputVM and SmsCodeInputVM are separate keys, so each screen of the phone flow
            // gets its own instance and state held in one is not visible to the other.
            factoryModule2.factory<PhoneInputVM>(qualifier2, definition2)
            val viewModelReceiver3 = module
            val definition3 = SmsCodeInputVmFactory
            val qualifier3: Qualifier? = null
            val factoryReceiver3 = viewModelReceiver3
            val factoryModule3 = factoryReceiver3
            factoryModule3.factory<SmsCodeInputVM>(qualifier3, definition3)
            val viewModelReceiver4 = module
            val definition4 = VpnDetectedVmFactory
            val qualifier4: Qualifier? = null
            val factoryReceiver4 = viewModelReceiver4
            val factoryModule4 = factoryReceiver4
            factoryModule4.factory<VpnDetectedVM>(qualifier4, definition4)
            val viewModelReceiver5 = module
            val definition5 = DocSkipVmFactory
            val qualifier5: Qualifier? = null
            val factoryReceiver5 = viewModelReceiver5
            val factoryModule5 = factoryReceiver5
            factoryModule5.factory<DocSkipVm>(qualifier5, definition5)
            val viewModelReceiver6 = module
            val definition6 = DocUploadVmFactory
            val qualifier6: Qualifier? = null
            val factoryReceiver6 = viewModelReceiver6
            val factoryModule6 = factoryReceiver6
            factoryModule6.factory<DocUploadVm>(qualifier6, definition6)
            val viewModelReceiver7 = module
            val definition7 = EmailSubmissionVmFactory
            val qualifier7: Qualifier? = null
            val factoryReceiver7 = viewModelReceiver7
            val factoryModule7 = factoryReceiver7
            factoryModule7.factory<EmailSubmissionVm>(qualifier7, definition7)
            val viewModelReceiver8 = module
            val definition8 = EmailVerificationVmFactory
            val qualifier8: Qualifier? = null
            val factoryReceiver8 = viewModelReceiver8
            val factoryModule8 = factoryReceiver8
            factoryModule8.factory<EmailVerificationVm>(qualifier8, definition8)
            val viewModelReceiver9 = module
            val definition9 = ESignVmFactory
            val qualifier9: Qualifier? = null
            val factoryReceiver9 = viewModelReceiver9
            val factoryModule9 = factoryReceiver9
            factoryModule9.factory<ESignVM>(qualifier9, definition9)
            val viewModelReceiver10 = module
            val definition10 = SelfieUploadVmFactory
            val qualifier10: Qualifier? = null
            val factoryReceiver10 = viewModelReceiver10
            val factoryModule10 = factoryReceiver10
            factoryModule10.factory<SelfieUploadVm>(qualifier10, definition10)
            val viewModelReceiver11 = module
            val definition11 = WebVerificationVmFactory
            val qualifier11: Qualifier? = null
            val factoryReceiver11 = viewModelReceiver11
            val factoryModule11 = factoryReceiver11
            factoryModule11.factory<WebVerificationVm>(qualifier11, definition11)
            val viewModelReceiver12 = module
            val definition12 = VideoUploadVmFactory
            val qualifier12: Qualifier? = null
            val factoryReceiver12 = viewModelReceiver12
            val factoryModule12 = factoryReceiver12
            // A view model added to the SDK must also be registered here in the same way, or
            // resolving it from this module finds no definition.
            factoryModule12.factory<VideoUploadVm>(qualifier12, definition12)
        }
    }
