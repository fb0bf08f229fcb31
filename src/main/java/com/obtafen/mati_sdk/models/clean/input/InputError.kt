package com.obtafen.mati_sdk.models.clean.input

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class InputError(
    val code: String,

    // if it is false, then if the user fails,
    // this input step should be considered as "failed" and the flow should be aborted
    val optional: Boolean,

    val inputErrorDetail: InputErrorDetail? = null
) : Parcelable {
    /**
     * Derived from optional and skipped when parcelling; it is recomputed from optional whenever
     * the object is rebuilt.
     */
    @IgnoredOnParcel
    val isCritical: Boolean = optional.not()
}
