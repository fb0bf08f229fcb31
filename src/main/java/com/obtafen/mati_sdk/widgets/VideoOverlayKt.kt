@file:JvmName("VideoOverlayKt")

package com.obtafen.mati_sdk.widgets

/**
 * This stroke is wide enough that the ring dims everything outside the circle, leaving a clear
 * hole.
 */
const val STROKE_WIDTH = 2000F
