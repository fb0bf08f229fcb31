/*
 * Shows an AlertDialog titled with the event name and holding the event's description JSON,
 * pretty-printed with a two-space indent, but only for "documentUpload" events; every other event
 * is ignored.
 */
package com.obtafen.mati_sdk.analytics

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.obtafen.mati_sdk.analytics.events.AnalyticEvent

class DialogTracker(private val context: Context) : Tracker {
    override fun emit(event: AnalyticEvent) {
        when (event.name) {
            "documentUpload" -> {
                AlertDialog.Builder(context)
                        .setTitle(event.name)
                        .setMessage(event.getDescriptionJson().toString(2))
                        .create()
                        .show()
            }
            else -> {}
        }
    }
}
