/*
 * Parcelable data carried by an input: optional page results and country code.
 */
package com.obtafen.mati_sdk.models.clean.input

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InputData(
    val inputDataPages: InputDataPages? = null,
    val countryCode: String? = null,
) : Parcelable
