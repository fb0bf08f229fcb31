/*
 * Parcelable record of one input step with id, status, and optional group, data and error.
 */
package com.obtafen.mati_sdk.models.clean.input

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Input(
    val id: String,
    val status: InputStatus?,
    val group: Int? = null,
    val inputData: InputData? = null,
    val error: InputError? = null
) : Parcelable
