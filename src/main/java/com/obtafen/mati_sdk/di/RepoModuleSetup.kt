/*
 * Registers the SDK's repository singletons in a Koin module. Each single call binds one
 * repository type to a definition object, which Koin invokes to build the instance. Only one
 * instance is kept per binding. The two VideoRepo bindings are told apart only by qualifier. Call
 * invoke on a module before that module is loaded, since the bindings are added to the module
 * passed in.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.ui.data_prefetch.DataPrefetchRepo
import com.obtafen.mati_sdk.ui.doc_hint.DocHintRepository
import com.obtafen.mati_sdk.ui.document.CountriesRepo
import com.obtafen.mati_sdk.ui.document.DocUploadRepository
import com.obtafen.mati_sdk.ui.email.EmailVerificationRepository
import com.obtafen.mati_sdk.ui.esign.ESignRepo
import com.obtafen.mati_sdk.ui.liveness.LivenessRepo
import com.obtafen.mati_sdk.ui.liveness.VideoRepo
import com.obtafen.mati_sdk.ui.liveness.VoiceLivenessRepo
import com.obtafen.mati_sdk.ui.phonevalidation.PhoneVerificationRepo
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import com.obtafen.mati_sdk.ui.selfie.SelfieRepo
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object RepoModuleSetup : (Module) -> Unit {

  override fun invoke(module: Module) {
    // Registration works by changing the passed module in place. The module that apply returns is
    // not used.
    module.apply {
      // Koin builds a single instance lazily, on first lookup, not when it is registered here.
      single<CountriesRepo>(definition = CountriesDefinition)

      single<PhoneVerificationRepo>(definition = PhoneVerificationDefinition)

      single<DocHintRepository>(definition = DocHintDefinition)

      single<DocUploadRepository>(definition = DocUploadDefinition)

      single<EmailVerificationRepository>(definition = EmailVerificationDefinition)

      single<ESignRepo>(definition = ESignDefinition)

      // Both liveness flavours are bound as VideoRepo, told apart by their type qualifier
      single<VideoRepo>(qualifier = named<LivenessRepo>(), definition = LivenessDefinition)

      // Because both bindings share the VideoRepo type, callers must pass one of these qualifiers.
      // Giving both the same qualifier would make the definitions clash.
      single<VideoRepo>(qualifier = named<VoiceLivenessRepo>(), definition = VoiceLivenessDefinition)

      // BiometricRuntimeDefinition creates a new repo each time it is called. Because this binding
      // is a single, Koin calls it once and reuses that repo.
      single<BiometricRuntimeRepo>(definition = BiometricRuntimeDefinition)

      single<DataPrefetchRepo>(definition = DataPrefetchDefinition)

      single<SelfieRepo>(definition = SelfieDefinition)
    }
  }
}
