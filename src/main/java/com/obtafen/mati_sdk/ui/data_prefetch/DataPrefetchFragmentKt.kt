@file:JvmName("DataPrefetchFragmentKt")

package com.obtafen.mati_sdk.ui.data_prefetch

/**
 * Argument keys, each equal to its own constant name.
 */
internal const val ARG_CLIENT_ID = "ARG_CLIENT_ID"
internal const val ARG_FLOW_ID = "ARG_FLOW_ID"
internal const val ARG_METADATA = "ARG_METADATA"
