/*
 * Builds the analytics trackers from the prefetched config, merchant and verification ids, locales
 * and device UUID, then installs them into Analytics. Only one WSTracker is ever created here.
 */
package com.obtafen.mati_sdk.analytics

import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.managers.shared_pref.SharedPreferenceManager
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import java.util.Locale

internal class AnalyticsRegistry(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val analytics: Analytics
) {

    fun initAnalytics() {

        val config = prefetchDataHolder.config
        val merchantId = prefetchDataHolder.prefetchedData.merchantId
        val verificationId = prefetchDataHolder.prefetchedData.verificationId

        val isAnalyticsDialogShow = sharedPreferenceManager.shouldShowAnalyticsDialogs

        // When shouldShowAnalyticsDialogs is true, nothing is installed and Analytics keeps its
        // current trackers, which are empty if none were set before.
        if (!isAnalyticsDialogShow) {
            val trackers = mutableListOf<Tracker>().apply {
                add(
                    WSTracker(
                        config,
                        merchantId,
                        verificationId,
                        Locale.getDefault().language,
                        LocaleManager.languageId,
                        sharedPreferenceManager.deviceUUID()
                    )
                )
            }
            analytics.setTrackers(trackers)
        }
    }
}
