/*
 * Registers a Koin module of singletons: a request manager, its client, and one API object per
 * server feature. Each is created once, on first request, with its constructor arguments resolved
 * by type from the container.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.managers.request_manager.ApiRequestManager
import com.obtafen.mati_sdk.server.api.ConnectionApi
import com.obtafen.mati_sdk.server.api.CustomDocUploadApi
import com.obtafen.mati_sdk.server.api.DocumentUploadApi
import com.obtafen.mati_sdk.server.api.ESignApi
import com.obtafen.mati_sdk.server.api.EmailProcessApi
import com.obtafen.mati_sdk.server.api.InitializationApi
import com.obtafen.mati_sdk.server.api.MediaDownloadApi
import com.obtafen.mati_sdk.server.api.PhoneInputApi
import com.obtafen.mati_sdk.server.api.SelfieUploadApi
import com.obtafen.mati_sdk.server.api.SkipApi
import com.obtafen.mati_sdk.server.api.VideoUploadApi
import com.obtafen.mati_sdk.server.api.VoiceLivenessUploadApi
import org.koin.core.module.Module
import org.koin.dsl.module

val apiModule: Module = module {
    single { ApiRequestManager(get()) }
    // Exposes the manager's client as its own singleton so that the API objects below can receive
    // it through get().
    single { get<ApiRequestManager>().client }
    // Needs two constructor arguments resolved by type, where every other API here needs one.
    single { InitializationApi (get(),get()) }
    single { PhoneInputApi (get()) }
    single { SkipApi (get()) }
    single { EmailProcessApi (get()) }
    single { ESignApi (get()) }
    single { ConnectionApi (get()) }
    single { DocumentUploadApi (get()) }
    single { SelfieUploadApi (get()) }
    single { VideoUploadApi (get()) }
    single { VoiceLivenessUploadApi (get()) }
    single { CustomDocUploadApi (get()) }
    single { MediaDownloadApi (get()) }
}
