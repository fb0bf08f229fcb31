/*
 * Wraps a transparent styled Dialog that shows a visible spinner and a changeable title line.
 */
package com.obtafen.mati_sdk.widgets

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.obtafen.mati_sdk.R

class ProgressDialog constructor(context: Context?) {
    private val mDialog: Dialog
    private val titleTV: TextView

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_progress_bar, null)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        progressBar.setVisibility(View.VISIBLE)
        titleTV = view.findViewById(R.id.title_tv_progress_bar_layout) as TextView
        // A null context passes the inflater step but fails here with an exception.
        mDialog = Dialog(context!!, R.style.MatiAlertDialog)
        mDialog.setContentView(view)
        mDialog.window!!.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun setCancelable(pCancelable: Boolean): ProgressDialog {
        mDialog.setCancelable(pCancelable)
        return this
    }

    /**
     * The isShowing checks make repeated show or dismiss calls do nothing.
     */
    fun show() {
        if (!(mDialog.isShowing)) {
            mDialog.show()
        }
    }

    fun dismiss() {
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
    }

    fun setText(message: String){
        titleTV.text = message
    }

    fun isShowing(): Boolean{
        return mDialog.isShowing
    }
}
