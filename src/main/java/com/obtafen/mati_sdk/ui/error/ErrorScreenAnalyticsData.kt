package com.obtafen.mati_sdk.ui.error

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Analytics data for the error screen shown by [BaseErrorFragment].
 * @param primaryButtonName Name of the primary button reported to analytics.
 * @param errorScreenName Name of the error screen reported to analytics.
 */
@Parcelize
data class ErrorScreenAnalyticsData(
    val primaryButtonName: String,
    val errorScreenName: String,
) : Parcelable
