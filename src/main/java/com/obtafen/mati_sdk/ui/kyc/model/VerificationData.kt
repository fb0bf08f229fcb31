/*
 * Groups ids, access token, flow and optional config for one verification; only voiceDataText is
 * reassignable.
 */
package com.obtafen.mati_sdk.ui.kyc.model

import com.obtafen.mati_sdk.models.Flow

data class VerificationData(
    val clientId: String,
    val merchantId: String,
    val config: Config?,
    val accessToken: String,
    val flow: Flow,
    val verificationId: String,
    var voiceDataText: String?,
)
