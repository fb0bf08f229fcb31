/*
 * Shows a PDF file in a vertically scrolling viewer taken from the inflated layout, and runs a
 * callback when the final page becomes current. The callback is read on each page change, so
 * onLastPageReached may be called before or after setFilePath.
 */
package com.obtafen.mati_sdk.widgets.pdf_component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.obtafen.mati_sdk.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener

import java.io.File

class PdfComponent(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    private var pdfView: PDFView

    private var lastPageBody: () -> Unit = {}

    init {
        inflate(context, R.layout.pdf_view, this)
        pdfView = findViewById(R.id.pdfView)
    }

    fun setFilePath(filePath: String) {
        pdfView.fromFile(File(filePath))
            .swipeHorizontal(false)
            .onPageChange(object : OnPageChangeListener {
                override fun onPageChanged(page: Int, pageCount: Int) {
                    // The page index starts at zero, so in a 5-page file the callback runs when
                    // page 4 is reached.
                    if (page + 1 == pageCount) {
                        lastPageBody()
                    }
                }
            })
            .load()
    }

    fun onLastPageReached(lastPageBody: () -> Unit) {
        this.lastPageBody = lastPageBody
    }
}
