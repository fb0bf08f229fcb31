/*
 * Draws a document-capture overlay: a thick, semi-transparent black stroke around a centred
 * rounded frame dims everything outside it, a green corner drawable marks the frame, and an
 * optional preview image sits inside. All geometry is held in lazy properties that chain from the
 * view's width and height. Each is computed once on first access and then kept, so they should be
 * read only after layout. onLayout and the documentPreviewImage setter position the preview, and
 * dispatchDraw paints the three layers in order.
 */
package com.obtafen.mati_sdk.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.utils.Util

import kotlin.math.roundToInt

class DocumentCameraOverlay : View {

    /**
     * A null context throws at the !! before the View constructor runs.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    private val aspectRatio = 1.4166666f // height / width

    /**
     * Grows linearly with rectWidth plus a fixed offset; for a rectWidth of 792 this gives 13 *
     * 792 / 264 + 1000 = 1039.
     */
    private val cornerRadius by lazy { 13f * rectWidth / 264 + 1000f }
    /**
     * Centres the frame vertically and lifts it by two margins, but never above half a margin. For
     * example, with a height of 2000, a rectHeight of 1122 and a margin of 144: (2000 - 1122) / 2
     * - 288 = 151.
     */
    private val marginTop by lazy {
        val top = (height.toFloat() - rectHeight) / 2 - margin * 2
        val minTop = margin / 2f
        kotlin.math.max(top, minTop)
    }
    // The stroke is drawn outward from the visible frame, so the rect is grown by about half its width
    private val compensateForStrokeWidth = 999f
    private val rect by lazy {
        RectF(margin - compensateForStrokeWidth, marginTop - compensateForStrokeWidth,
                margin + rectWidth.toFloat() + compensateForStrokeWidth,
                marginTop + rectHeight.toFloat() + compensateForStrokeWidth)
    }
    private val margin by lazy { Util.dpToPx(context, 48f) }

    private val greenCornerVector by lazy {
        VectorDrawableCompat.create(context.resources,
                R.drawable.bg_green_corner_large, null)?.apply {
            setBounds(margin, marginTop.roundToInt(), margin + rectWidth, marginTop.roundToInt() + rectHeight)
        }
    }

    /**
     * For example, a width of 1080 and a margin of 144 give a frame 792 wide and 1122 high.
     */
    private val rectWidth by lazy { width - margin * 2 }
    private val rectHeight by lazy { (rectWidth * aspectRatio).roundToInt() }

    private val paint by lazy {
        Paint()
        .apply {
            color = Color.argb(192, 0, 0, 0)
            style = Paint.Style.STROKE
            strokeWidth = 2000f
        }
    }

    /**
     * For example, with a rectWidth of 792 and a margin of 144, the preview is 504 wide and about
     * 874.6 high, centred vertically in the frame.
     */
    private val documentPreviewAspectRatio = 1.7352941f
    private val documentPreviewImageWidth by lazy { rectWidth - margin * 2 }
    private val documentPreviewImageHeight by lazy {
        (documentPreviewImageWidth * documentPreviewAspectRatio)
    }

    private val documentPreviewImageMarginTop by lazy {
        (marginTop + (rectHeight - documentPreviewImageHeight) / 2).roundToInt()
    }

    var documentPreviewImage: Drawable? = null
        set(value) {
            field = value
            // Before layout, width is 0 and the lazy geometry would be fixed at bogus values, so
            // bounds wait for onLayout.
            if (width != 0) {
                documentPreviewImage?.setBounds(margin * 2, documentPreviewImageMarginTop,
                        width - margin * 2, documentPreviewImageMarginTop + documentPreviewImageHeight.roundToInt())
                invalidate()
            }
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        documentPreviewImage?.setBounds(margin * 2, documentPreviewImageMarginTop,
                width - margin * 2, documentPreviewImageMarginTop + documentPreviewImageHeight.roundToInt())
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The stroke is drawn first so the corners and preview paint over it.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        greenCornerVector?.draw(canvas)
        documentPreviewImage?.draw(canvas)
        super.dispatchDraw(canvas)
    }
}
