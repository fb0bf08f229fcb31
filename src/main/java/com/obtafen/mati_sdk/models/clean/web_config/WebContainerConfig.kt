/*
 * Holds an input ID and a URI string; @Parcelize generates its Parcelable implementation.
 */
package com.obtafen.mati_sdk.models.clean.web_config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebContainerConfig(val inputID: String, val retrievingURI: String) : Parcelable
