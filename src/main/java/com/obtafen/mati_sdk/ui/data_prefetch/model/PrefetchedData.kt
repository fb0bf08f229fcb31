/*
 * Carries one verification's credentials and identifiers, plus optional metadata and config, as a
 * Parcelable value.
 */
package com.obtafen.mati_sdk.ui.data_prefetch.model

import android.os.Parcelable
import com.obtafen.mati_sdk.Metadata
import kotlinx.parcelize.Parcelize

/**
 * Only metadata and config are nullable.
 */
@Parcelize
data class PrefetchedData(
    val clientId: String,
    val accessToken: String,
    val merchantId: String,
    val verificationId: String,
    val identityId: String,
    val metadata: Metadata?,
    val config: Config?,
) : Parcelable
