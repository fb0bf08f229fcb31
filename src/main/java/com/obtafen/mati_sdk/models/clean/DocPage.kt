/*
 * Pairs a document with one page number, where page 1 is the front.
 */
package com.obtafen.mati_sdk.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DocPage<T : Document>(
    val document: T,
    val page: Int
) : Parcelable {
    /**
     * Only page 1 gives true, e.g. page 2 gives false; page has no range check.
     */
    val isFrontSide: Boolean
        get() = page == FRONT_SIDE_PAGE

    companion object {
        private const val FRONT_SIDE_PAGE = 1
    }
}
