/*
 * Parcelable page outcome for an input, holding whether the front succeeded.
 */
package com.obtafen.mati_sdk.models.clean.input

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InputDataPages(
    val frontSuccessful: Boolean
) : Parcelable
