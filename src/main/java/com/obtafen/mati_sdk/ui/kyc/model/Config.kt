/*
 * Parcelable optional settings: env, sdkType and fixedLanguage strings, each defaulting to null.
 */
package com.obtafen.mati_sdk.ui.kyc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Config(
    val env: String? = null,
    val sdkType: String? = null,
    val fixedLanguage: String? = null
): Parcelable
