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
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Each single is built lazily on first request and then shared, and each get() is filled by type
 * from whatever modules are loaded with this one.
 */
val repoModule = module {

    single { SelfieRepo(get(), get(), get()) }
    single { CountriesRepo() }
    single { DocHintRepository(get(), get()) }
    single { PhoneVerificationRepo(get(), get(), get()) }
    single { EmailVerificationRepository(get(), get(), get()) }
    single { DocUploadRepository(get(), get(), get()) }
    // This and the next line both bind VideoRepo with no qualifier, so a plain get<VideoRepo>()
    // resolves just one of them; reordering them matters.
    single<VideoRepo> { LivenessRepo(get(), get()) }
    single<VideoRepo> { VoiceLivenessRepo(get(), get()) }
    // singleOf fills every constructor parameter with get().
    singleOf(::BiometricRuntimeRepo)
    single { DataPrefetchRepo(get(), get()) }

    // androidApplication() needs Koin started with an Android context, or resolving this fails.
    single { ESignRepo(androidApplication(), get(), get(), get(), get()) }
}
