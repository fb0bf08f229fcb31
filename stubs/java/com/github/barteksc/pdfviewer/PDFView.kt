/*
 * Stand-in for the PDF viewer's view, whose pdfium renderer is a native library that can't load
 * on the JVM. It takes the place of the library's class on the test classpath, with the members
 * the SDK calls: it loads the file, counts its pages and reports the page shown, from the first
 * one, to the page-change listener; jumpTo is how a reader's scrolling reaches a page. It draws
 * nothing.
 */
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import java.io.File

class PDFView(context: Context, set: AttributeSet?) : RelativeLayout(context, set) {

    private var onPageChange: OnPageChangeListener? = null

    var pageCount = 0
        private set

    var currentPage = 0
        private set

    fun fromFile(file: File) = Configurator(file)

    fun jumpTo(page: Int) {
        currentPage = page.coerceIn(0, pageCount - 1)
        onPageChange?.onPageChanged(currentPage, pageCount)
    }

    inner class Configurator(private val file: File) {
        private var listener: OnPageChangeListener? = null

        /**
         * The argument is ignored here; the library lays pages out sideways when it is true.
         */
        fun swipeHorizontal(horizontal: Boolean) = this

        fun onPageChange(listener: OnPageChangeListener) = apply { this.listener = listener }

        fun load() {
            val text = String(file.readBytes(), Charsets.ISO_8859_1)
            require(text.startsWith("%PDF")) { "not a PDF" }
            pageCount = PAGE.findAll(text).count()
            onPageChange = listener
            // Loaded in the background, as the library does: the first page shows after this call.
            post { jumpTo(0) }
        }
    }

    private companion object {
        val PAGE = Regex("""/Type\s*/Page(?!s)""")
    }
}
