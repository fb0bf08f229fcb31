/*
 * Reads the verification id and access token from the prefetch holder on each access rather than
 * storing copies.
 */
package com.obtafen.mati_sdk.server

import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder

data class AccessData(private val prefetchDataHolder: PrefetchDataHolder) {
    val verificationId: String
        get() = prefetchDataHolder.prefetchedData.verificationId
    val accessToken: String
        get() = prefetchDataHolder.prefetchedData.accessToken
}
