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
import com.obtafen.mati_sdk.ui.selfie.SelfieRepo
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition
import org.koin.dsl.module

/**
 * Each get() takes its type from the constructor parameter at that position, so reordering
 * parameters changes what is requested.
 */
internal val SelfieDefinition: Definition<SelfieRepo> = { SelfieRepo(get(), get(), get()) }
internal val CountriesDefinition: Definition<CountriesRepo> = { CountriesRepo() }
internal val DocHintDefinition: Definition<DocHintRepository> = { DocHintRepository(get(), get()) }
internal val PhoneVerificationDefinition: Definition<PhoneVerificationRepo> = { PhoneVerificationRepo(get(), get(), get()) }
internal val EmailVerificationDefinition: Definition<EmailVerificationRepository> = { EmailVerificationRepository(get(), get(), get()) }
internal val DocUploadDefinition: Definition<DocUploadRepository> = { DocUploadRepository(get(), get(), get()) }
/**
 * Declared as VideoRepo, not LivenessRepo, so it is found as a VideoRepo with its qualifier, not
 * as LivenessRepo. VoiceLivenessDefinition below is the same.
 */
internal val LivenessDefinition: Definition<VideoRepo> = { LivenessRepo(get(), get()) }
internal val VoiceLivenessDefinition: Definition<VideoRepo> = { VoiceLivenessRepo(get(), get()) }
/**
 * Any type these get() calls ask for must be defined in a module loaded alongside, or resolution
 * fails on first request, not at start-up.
 */
internal val DataPrefetchDefinition: Definition<DataPrefetchRepo> = { DataPrefetchRepo(get(), get()) }

// androidApplication() needs Koin started with an Android context, or resolving this fails.
internal val ESignDefinition: Definition<ESignRepo> = { ESignRepo(androidApplication(), get(), get(), get(), get()) }

/**
 * Each single is built lazily on first request and then shared, and each get() is filled by type
 * from whatever modules are loaded with this one. RepoModuleSetup registers the definitions above,
 * the two VideoRepo ones under their own qualifiers.
 */
val repoModule = module(moduleDeclaration = RepoModuleSetup)
