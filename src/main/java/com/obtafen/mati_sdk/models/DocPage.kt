package com.obtafen.mati_sdk.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DocPage<T : Document>(
    val document: T,
    val page: Int
) : Parcelable {
    /**
     * Pages count from 1, so only page 1 is the front; page 0 or any later page reads as not
     * front.
     */
    val isFrontSide: Boolean
        get() = page == FRONT_SIDE_PAGE

    companion object {
        private const val FRONT_SIDE_PAGE = 1
    }
}
