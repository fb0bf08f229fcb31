/*
 * Carries an access token and an ID token together as one Android-parcelable value.
 */
package com.obtafen.mati_sdk.ui.data_prefetch.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading for both strings.
 */
@Parcelize
data class AccessData(
    val accessToken: String,
    val idToken: String
) : Parcelable
