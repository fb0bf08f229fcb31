/*
 * A text view whose underline is a paint flag, switched on at creation and toggled by
 * setUnderline.
 */
package com.obtafen.mati_sdk.widgets

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text link: underlined while it can be tapped.
 */
class UnderlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        setUnderline(true)
    }

    fun setUnderline(underline: Boolean) {
        // Only the underline bit is set or cleared; every other paint flag is kept as it was.
        paintFlags = if (underline) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
}
