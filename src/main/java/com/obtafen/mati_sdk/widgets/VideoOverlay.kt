/*
 * Masks its children with a translucent dark ring, leaving a clear circle centred horizontally two
 * fifths down the view. The centre and radius are computed once, on first draw, from the view's
 * size at that time.
 */
package com.obtafen.mati_sdk.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.obtafen.mati_sdk.ui.utils.Util
import kotlin.math.min

class VideoOverlay : View {

    /**
     * For example, 1080x1920 at density 3 gives cx 540, cy 768 and radius 540 - 144 + 1000 = 1396,
     * so the clear circle has radius 396.
     */
    val cx: Float by lazy { width / 2.0f }
    val cy: Float by lazy { 2.0f * height / 5.0f }

    // Offset by half the stroke so the inner edge of the ring sits 48dp inside the smaller center coordinate
    val radius: Float by lazy {
        min(cx, cy) - Util.dpToPx(context, 48F) + STROKE_WIDTH/2
    }

    private val paint = Paint().apply {
        color = Color.argb(160, 35, 41, 57)
        style = Paint.Style.STROKE
        strokeWidth = STROKE_WIDTH
    }

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawCircle(cx, cy, radius, paint)
        super.dispatchDraw(canvas)
    }
}

/**
 * Half of this stroke lies outside the radius, which makes the ring wide enough to cover the rest
 * of the view.
 */
const val STROKE_WIDTH = 2000F
