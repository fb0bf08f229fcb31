/*
 * Navigation states, each mapped to the id string written to analytics.
 */
package com.obtafen.mati_sdk.analytics.events

enum class NavigationState(val id: String) {
    OPENED("opened"),
    REOPENED("started")
}
