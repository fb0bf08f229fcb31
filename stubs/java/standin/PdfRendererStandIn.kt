/*
 * Stand-in for the device's PDF renderer (pdfium, native), which Robolectric can't run: it opens
 * the document, gives each page the size in its /MediaBox (612 x 792 points when it names none)
 * and draws no content but a frame around the page, so that a rendered page shows. Registered in
 * robolectric.properties.
 */
package standin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    @RealObject
    private lateinit var renderer: PdfRenderer
    private var pageSizes = listOf(612 to 792)

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = ParcelFileDescriptor.AutoCloseInputStream(input).use { String(it.readBytes(), Charsets.ISO_8859_1) }
        require(text.startsWith("%PDF")) { "not a PDF" }
        pageSizes = MEDIA_BOX.findAll(text).map { box ->
            val (x0, y0, x1, y1) = box.groupValues.drop(1).map { it.toDouble() }
            (x1 - x0).toInt() to (y1 - y0).toInt()
        }.toList().ifEmpty { pageSizes }
    }

    @Implementation
    protected fun getPageCount(): Int = pageSizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        return ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, renderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index),
        )
    }

    /**
     * Closing does nothing in this stub, while the platform's renderer throws on any later call
     * once closed.
     */
    @Implementation
    protected fun close() {}

    @Implements(PdfRenderer.Page::class)
    class PageStandIn {
        private var size = 0 to 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            size = Shadow.extract<PdfRendererStandIn>(renderer).pageSizes[index]
        }

        @Implementation
        protected fun getWidth(): Int = size.first

        @Implementation
        protected fun getHeight(): Int = size.second

        /**
         * The platform draws the page's content into destClip through transform in the given mode.
         * This stub ignores all three and only strokes a frame, a twentieth of the bitmap's width
         * thick, around the whole bitmap.
         */
        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            val frame = Paint().apply { style = Paint.Style.STROKE; strokeWidth = destination.width / 20f }
            Canvas(destination).drawRect(0f, 0f, destination.width.toFloat(), destination.height.toFloat(), frame)
        }

        @Implementation
        protected fun close() {}
    }

    companion object {
        private val MEDIA_BOX = Regex("""/MediaBox\s*\[\s*([\d.]+)\s+([\d.]+)\s+([\d.]+)\s+([\d.]+)\s*]""")
    }
}
