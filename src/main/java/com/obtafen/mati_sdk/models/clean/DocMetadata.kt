/*
 * Parcelable holder for a taxpayer number, passable between Android components.
 */
package com.obtafen.mati_sdk.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DocMetadata(
    val taxpayerNumber: String
) : Parcelable
