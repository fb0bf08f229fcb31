/*
 * Builds the Parcelable input for an error screen: icon, heading, optional sub-heading, button
 * label and analytics names. Three builder functions fill the same data class, differing only in
 * parameter names, defaults and which analytics pair they supply by default.
 */
package com.obtafen.mati_sdk.ui.error

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.obtafen.mati_sdk.R
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; subHeading is the only nullable field, and
 * drawableResource defaults to the generic error icon.
 */
@Parcelize
internal data class ErrorScreenInputData(
    @DrawableRes val drawableResource: Int = R.drawable.ic_error_other,
    val heading: String,
    val subHeading: String?,
    val primaryButtonName: String,
    val analytics: ErrorScreenAnalyticsData
) : Parcelable

/**
 * Arguments are positional, primary-button name first and screen name second; all three analytics
 * getters keep this order.
 */
internal fun getMediaErrorScreenAnalytics(): ErrorScreenAnalyticsData {
    return ErrorScreenAnalyticsData(
        ErrorScreenConstants.ANALYTICS_SCREEN_NAME_MEDIA_ERROR_PRIMARY_BUTTON,
        ErrorScreenConstants.ANALYTICS_SCREEN_NAME_MEDIA_ERROR
    )
}

internal fun getMediaProcessingErrorScreenAnalytics(): ErrorScreenAnalyticsData {
    return ErrorScreenAnalyticsData(
        ErrorScreenConstants.ANALYTICS_SCREEN_NAME_MEDIA_PROCESS_ERROR_PRIMARY_BUTTON,
        ErrorScreenConstants.ANALYTICS_SCREEN_NAME_MEDIA_PROCESS_ERROR
    )
}

internal fun getBaseErrorScreenAnalytics(): ErrorScreenAnalyticsData {
    return ErrorScreenAnalyticsData(
        ErrorScreenConstants.ANALYTICS_SCREEN_NAME_UPLOAD_ERROR_PRIMARY_BUTTON,
        ErrorScreenConstants.ANALYTICS_SCREEN_NAME_UPLOAD_ERROR
    )
}

/**
 * Only builder defaulting icon and sub-heading; an omitted subHeading becomes an empty string, so
 * no builder yields null.
 */
internal fun prepareMediaErrorScreenData(
    @DrawableRes icon: Int = R.drawable.ic_error_other,
    title: String,
    subHeading: String = "",
    primaryCTALabel: String,
    analyticsData: ErrorScreenAnalyticsData = getMediaErrorScreenAnalytics()
) = ErrorScreenInputData(
    drawableResource = icon,
    heading = title,
    subHeading = subHeading,
    primaryButtonName = primaryCTALabel,
    analytics = analyticsData
)

/**
 * Same field mapping as the base builder, defaulting to processing-error analytics.
 */
internal fun prepareMediaProcessingErrorScreenData(
    @DrawableRes iconId: Int,
    errorString: String,
    errorDescription: String,
    primaryCTALabel: String,
    analyticsData: ErrorScreenAnalyticsData = getMediaProcessingErrorScreenAnalytics()
) = ErrorScreenInputData(
    drawableResource = iconId,
    heading = errorString,
    subHeading = errorDescription,
    primaryButtonName = primaryCTALabel,
    analytics = analyticsData
)

/**
 * Requires every text argument; defaults to the upload-error analytics pair.
 */
internal fun prepareBaseErrorScreenData(
    @DrawableRes iconId: Int,
    error: String,
    errorDescription: String,
    primaryCTALabel: String,
    analytics: ErrorScreenAnalyticsData = getBaseErrorScreenAnalytics()
) = ErrorScreenInputData(
    drawableResource = iconId,
    heading = error,
    subHeading = errorDescription,
    primaryButtonName = primaryCTALabel,
    analytics = analytics
)
