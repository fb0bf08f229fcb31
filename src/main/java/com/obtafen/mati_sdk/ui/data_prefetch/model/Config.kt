/*
 * Holds optional SDK settings as a Parcelable value; every field but showDebugLogs may be null.
 */
package com.obtafen.mati_sdk.ui.data_prefetch.model

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

@Parcelize
data class Config(
    val env: String?,
    val sdkType: String?,
    val identityId: String?,
    val showDebugLogs: Boolean,
    val fixedLanguage: String?,
    @ColorInt val buttonColor: Int?,
    @ColorInt val buttonTextColor: Int?,
) : Parcelable
