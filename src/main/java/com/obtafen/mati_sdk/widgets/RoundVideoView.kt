/*
 * Shows a video clipped to an oval that fills the view's bounds, so a circle when width equals
 * height; playLooping sets up muted, endless playback before handing over the source.
 */
package com.obtafen.mati_sdk.widgets

import android.content.Context
import android.graphics.Outline
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.VideoView

/**
 * A hint video in a circle, played over and over without sound.
 */
class RoundVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : VideoView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        clipToOutline = true
    }

    /**
     * The listener is set before setVideoURI so it is already in place when the player reports it
     * is prepared.
     */
    fun playLooping(uri: Uri) {
        setOnPreparedListener { player ->
            player.isLooping = true
            player.setVolume(0f, 0f)
            start()
        }
        setVideoURI(uri)
    }
}
