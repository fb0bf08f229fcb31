package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.analytics.events.MediaSource
import java.io.Serializable

/**
 * A photo the document screen holds, with where it came from; kept in the arguments and the saved
 * state.
 */
internal data class Media(val path: String, val source: MediaSource) : Serializable
