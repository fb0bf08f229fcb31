/*
 * Sealed Parcelable contract for document kinds; exportMetaData returns null unless a type
 * overrides it.
 */
package com.obtafen.mati_sdk.models.clean

import android.os.Parcelable

sealed interface Document : Parcelable {
    val id: String
    val bothSidesNeeded: Boolean
    val analyticsId: String
    var country: Country?
    var region: String?

    fun exportMetaData(): String? = null
}
