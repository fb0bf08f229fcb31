package com.obtafen.mati_sdk.ui.camera

// Durations for UI animations, in milliseconds
const val ANIMATION_FAST_MILLIS = 50L
/**
 * Milliseconds; the slow duration is twice the fast one.
 */
const val ANIMATION_SLOW_MILLIS = 100L
