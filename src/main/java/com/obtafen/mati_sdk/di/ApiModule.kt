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

import io.ktor.client.HttpClient

import org.koin.dsl.module

/**
 * Koin module with every binding a single, so each API class and the HTTP client are created once,
 * on first lookup, and that one instance is shared by every consumer.
 */
internal val apiModule = module {
    single { ApiRequestManager() }
    // HttpClient is built with no engine argument, so Ktor picks whichever client engine is on the
    // classpath.
    single { HttpClient() }
    single { InitializationApi() }
    single { PhoneInputApi() }
    single { SkipApi() }
    single { EmailProcessApi() }
    single { ESignApi() }
    single { ConnectionApi() }
    single { DocumentUploadApi() }
    single { SelfieUploadApi() }
    single { VideoUploadApi() }
    single { VoiceLivenessUploadApi() }
    single { CustomDocUploadApi() }
    single { MediaDownloadApi() }
}
