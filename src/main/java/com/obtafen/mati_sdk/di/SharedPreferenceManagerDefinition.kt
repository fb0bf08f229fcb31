/*
 * Koin definition that gives SharedPreferenceManager the Application context.
 */
package com.obtafen.mati_sdk.di

import com.obtafen.mati_sdk.managers.shared_pref.SharedPreferenceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * androidApplication() throws unless the Koin container was started with an Android context
 * registered.
 */
internal val SharedPreferenceManagerDefinition =
    { scope: Scope, _: ParametersHolder ->
        SharedPreferenceManager(scope.androidApplication())
    }
