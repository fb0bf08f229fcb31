/*
 * Common contract for parcelable documents: type, issuing country and an optional region.
 */
package com.obtafen.mati_sdk.models

import android.os.Parcelable

interface Document : Parcelable {
    val type: DocumentType
    val country: Country
    val region: String?
}
