/*
 * Parcelable detail for an input error: optional text and attempts left.
 */
package com.obtafen.mati_sdk.models.clean.input

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InputErrorDetail(
    val text: String?,
    val attemptsLeft: Int?
) : Parcelable
