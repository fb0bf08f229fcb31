@file:JvmName("PrefetchDataSaveStateHandlerKt")

package com.obtafen.mati_sdk.managers.prefetch

/**
 * Keys shared by save and restore; changing one makes earlier saved state unreadable.
 */
const val ARG_DATA_PREFETCH = "ARG_DATA_PREFETCH"
const val ARG_VERIFICATION_FLOW = "ARG_VERIFICATION_FLOW"
const val ARG_INPUTS = "ARG_INPUTS"
