/*
 * View helpers: typed findViewById lookups, styling for a main action button from an optional
 * Config, and a recursive search for views tagged "primary". Styling falls back to library color
 * resources whenever the Config or its color is null.
 */
package com.obtafen.mati_sdk.ui.utils

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.ui.data_prefetch.model.Config

/**
 * requireView throws if the fragment has no view yet, so call this only once the view exists.
 */
internal fun <T : View> Fragment.findView(@IdRes id: Int): T {
    return this.requireView().findViewById(id)
}

internal fun <T : View> View.findView(@IdRes id: Int): T = findViewById(id)

internal fun View.setUpMainActionButton(config: Config?) {
    // A view with no background skips the tint; the text or icon color below is still applied.
    this.background?.let {
        (config?.buttonColor
            ?: ContextCompat.getColor(this.context, R.color.matiColorAccent))
                .let { r ->
                    it.setColorFilter(r, PorterDuff.Mode.SRC_OVER)
                }
    }
    if (this is TextView) {
        this.setTextColor(
            config?.buttonTextColor ?: ContextCompat.getColor(
                this.context,
                R.color.matiPrimaryTextInverse
            )
        )
    } else if (this is ImageView) {
        this.setColorFilter(
            config?.buttonTextColor ?: ContextCompat.getColor(
                this.context,
                R.color.matiPrimaryTextInverse
            )
        )
    }
}

internal fun ViewGroup.findPrimaries(): List<View> {
    val data: MutableList<View> = mutableListOf()
    for (i in 0 until this.childCount) {
        val v = this.get(i)
        // The tag must equal the string "primary". A matched group is still searched, so a parent
        // comes before its nested matches.
        if (v.tag == "primary") {
            data.add(v)
        }
        if (v is ViewGroup) {
            data.addAll(v.findPrimaries())
        }
    }
    return data
}
