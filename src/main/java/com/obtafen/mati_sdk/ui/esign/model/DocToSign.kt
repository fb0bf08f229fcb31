/*
 * Parcelable id-and-URL pair, so a document to sign can be passed in a Bundle.
 */
package com.obtafen.mati_sdk.ui.esign.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DocToSign(
    val id: String,
    val url: String
) : Parcelable
