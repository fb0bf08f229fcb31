/*
 * Builds the SDK's single Ktor HTTP client, which uses the Android engine and gives every request
 * JSON parsing, logging and shared headers. On first use it picks the API, upload and web
 * verification hosts from the environment in the prefetched config. Each request is then sent over
 * HTTPS to one of those hosts, chosen by its path. The Authorization header is added only once
 * prefetched data is present.
 */
package com.obtafen.mati_sdk.managers.request_manager

import com.obtafen.mati_sdk.BuildConfig
import com.obtafen.mati_sdk.logger.LoggerFactory
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.android.Android
import io.ktor.client.engine.android.AndroidEngineConfig
import io.ktor.client.engine.config
import io.ktor.client.features.DefaultRequest
import io.ktor.client.features.UserAgent
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import kotlinx.serialization.json.Json

class ApiRequestManager(private val prefetchDataHolder: PrefetchDataHolder) {

    /**
     * Lazy, so the environment is read on the first host lookup, not at construction; a config set
     * after that is never picked up. An unknown environment makes that first lookup throw.
     */
    private val urls by lazy {
        defineUrls()
    }

    internal val baseUrl by lazy { urls.baseUrl }

    internal val uploadUrl by lazy { urls.uploadUrl }

    val webVerificationBaseUrl by lazy {
        urls.webVerificationBaseUrl
    }

    val client = HttpClient(engine()) {

        /* User agent  */
        install(UserAgent) {
            agent = "VendorSdk"
        }

        /* Json config */
        install(JsonFeature) {
            serializer = KotlinxSerializer(
                Json {
                    isLenient = true
                    ignoreUnknownKeys = true
                }
            )
            // Adding ContentType.Any lets responses with any content type be parsed as JSON, not
            // only application/json.
            acceptContentTypes = acceptContentTypes + ContentType.Any
        }

        /* Logging */
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    LoggerFactory.logInfo(message)
                }
            }
            level = LogLevel.INFO
        }

        /* Default request config */
        install(DefaultRequest) {

            /* App header */
            val sdkAppHeader = String.format(
                "platform=android; version=%s",
                BuildConfig.VERSION_NAME
            )
            header("X-Mati-App", sdkAppHeader)

            /* Authorization header */
            if (prefetchDataHolder.hasPrefetchedData) {
                val accessToken = prefetchDataHolder.prefetchedData.accessToken
                header(HttpHeaders.Authorization, "Bearer $accessToken")
            }

            /* Url host: file paths go to the upload host */
            url {
                // Only the path prefix decides the host: "/file/123" and "/files" go to the upload
                // host, while "/v1/users" goes to the base host.
                val isMedia = encodedPath.startsWith("/file")
                protocol = URLProtocol.HTTPS
                host = if (isMedia) uploadUrl else baseUrl
            }
        }
    }

    private fun engine(): HttpClientEngineFactory<AndroidEngineConfig> {
        return Android.config {
            // The Android engine reads these values in milliseconds, so 20_000 gives 20 seconds
            // for connecting and for each socket read.
            connectTimeout = TIME_OUT
            socketTimeout = TIME_OUT
        }
    }

    private fun defineUrls(): UrlsHolder {
        val environment = prefetchDataHolder.config?.env
        // A null env uses the default hosts and "staging" uses the stage hosts. An env starting
        // with "dev-0" is placed inside the host names, so "dev-01" gives
        // "api.dev-01.vendor-dev.example". Any other env throws IllegalArgumentException.
        return when (environment) {
            null -> UrlsHolder(
                /*baseUrl*/   "api.vendor.example",
                /*uploadUrl*/ "media.vendor.example",
                /*webVerificationBaseUrl*/ "product.vendor.example"
            )
            STAGING_ENV_NAME -> UrlsHolder(
                /*baseUrl*/    "api.stage.vendor.example",
                /*uploadUrl*/  "media.stage.vendor.example",
                /*webVerificationBaseUrl*/ "product.staging.vendor.example"
            )
            else -> when {
                environment.startsWith(PREFIX_DEV_ENV_NAME) -> UrlsHolder(
                    /*baseUrl*/   "api.$environment.vendor-dev.example",
                    /*uploadUrl*/ "media.$environment.vendor-dev.example",
                    /*webVerificationBaseUrl*/ "product.$environment.vendor-dev.example"
                )
                else -> throw IllegalArgumentException("Unhandled environment")
            }
        }
    }

    /**
     * Holds bare host names with no scheme or path; the client sets HTTPS itself.
     */
    data class UrlsHolder(val baseUrl: String,
                          val uploadUrl: String,
                          val webVerificationBaseUrl: String
                         )

    companion object {
        private const val TIME_OUT = 20_000
        const val STAGING_ENV_NAME = "staging"
        const val PREFIX_DEV_ENV_NAME = "dev-0"
    }
}
