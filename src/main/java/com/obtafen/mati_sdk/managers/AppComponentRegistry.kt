/*
 * Starts and stops the global Koin container for the SDK's application, repository, view model and
 * API modules. registerComponents must run before unRegisterComponents, because the lazily
 * injected HttpClient is first resolved from that container inside unRegisterComponents.
 */
package com.obtafen.mati_sdk.managers

import android.content.Context
import com.obtafen.mati_sdk.di.apiModule
import com.obtafen.mati_sdk.di.applicationModule
import com.obtafen.mati_sdk.di.repoModule
import com.obtafen.mati_sdk.di.viewModelModule
import io.ktor.client.HttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.context.unloadKoinModules
import org.koin.core.logger.Level

class AppComponentRegistry : KoinComponent {

    private val modules = applicationModule +
            repoModule +
            viewModelModule +
            apiModule

    private val client: HttpClient by inject()

    fun registerComponents(applicationContext: Context) {
        // startKoin throws if a global Koin context is already running, so a second call without
        // unRegisterComponents in between fails.
        GlobalContext.startKoin {
            androidLogger(Level.INFO)
            androidContext(applicationContext)
            modules(modules)
        }
    }

    fun unRegisterComponents() {
        // The client is resolved and closed before the container stops, since resolving it after
        // stopKoin would fail.
        client.close()
        unloadKoinModules(modules)
        GlobalContext.stopKoin()
    }
}
