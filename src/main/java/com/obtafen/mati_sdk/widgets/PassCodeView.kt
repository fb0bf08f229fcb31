/*
 * An edit text for confirmation codes whose length comes from the LengthFilter that
 * android:maxLength installs, or four symbols when there is none. A text watcher added in init
 * reports every change to the single listener set through setOnChangeListener, together with
 * whether the text has reached that length. reset clears the text, and changeColor sets the text
 * colour and the background tint to the same colour.
 */
package com.obtafen.mati_sdk.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/**
 * A field for a confirmation code of android:maxLength symbols; the listener hears every change
 * and whether the code is complete.
 */
class PassCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    fun interface OnChangeListener {
        fun onCodeChange(code: String, isComplete: Boolean)
    }

    private var onChangeListener: OnChangeListener? = null

    /**
     * Read on every change, so a filter set later still counts; for example, maxLength 6 makes the
     * code complete at 6 symbols.
     */
    private val symbolCount: Int
        get() = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: DEFAULT_SYMBOL_COUNT

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                // Also fires for changes made in code, reset included, which reports an empty,
                // incomplete code.
                onChangeListener?.onCodeChange(code, code.length == symbolCount)
            }
        })
    }

    fun setOnChangeListener(listener: OnChangeListener) {
        onChangeListener = listener
    }

    fun reset() = setText("")

    fun changeColor(@ColorRes colorId: Int) {
        val color = ContextCompat.getColor(context, colorId)
        setSymbolTextColor(color)
        setSymbolBorderColor(color)
    }

    companion object {
        private const val DEFAULT_SYMBOL_COUNT = 4
    }
}

fun PassCodeView.setSymbolTextColor(@ColorInt color: Int) = setTextColor(color)

/**
 * Colours the symbol borders by tinting the view's background with one colour for every state.
 */
fun PassCodeView.setSymbolBorderColor(@ColorInt color: Int) =
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
