package com.obtafen.mati_sdk.widgets

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Hides the soft keyboard shown for the view's window.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The fragment is unused. Only the view's window token decides which keyboard is hidden.
 */
fun Fragment.hideKeyboard(view: View) = view.hideKeyboard()
