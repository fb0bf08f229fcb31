/*
 * Draws a button-like view: the constructor inflates a label layout and sets an accent background,
 * onDraw paints a white circle whose right edge sits at Util.dpToPx(context, 80f), and text and
 * setTextColor pass through to the label.
 */
package com.obtafen.mati_sdk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.obtafen.mati_sdk.ui.utils.Util

class MatiLoginButton : FrameLayout {

    /**
     * Resolved on first use, after the constructor's inflate has added the label.
     */
    private val mText: TextView by lazy {
        findViewById(R.id.label_text)
    }

    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.widget_mati_login_button, this, true)
        // A view group without a background skips onDraw unless told otherwise; the button's colour
        // lies under the circle, the label above it.
        setWillNotDraw(false)
        setBackgroundResource(R.color.matiColorAccent)
    }

    override fun onDraw(canvas: Canvas) {
        val r = this.height
        // If the height is 50 px and Util.dpToPx returns 200, the centre x is 110 and the radius
        // 90, so the circle ends at 200 px and overflows vertically.
        val x = Util.dpToPx(context, 80f) - 1.8f * r
        val y = r / 2f
        canvas.drawCircle(x, y, 1.8f * r, paint)
        super.onDraw(canvas)
    }

    fun setTextColor(@ColorInt color: Int) {
        mText.setTextColor(color)
    }

    var text: CharSequence?
        get() = mText.text
        set(value) {
            mText.text = value
        }

}
