/*
 * TextureView that publishes its surface texture through LiveData as it becomes available or is
 * destroyed, and scales its content to fit camera frames. Callers use observeSurfaceOnce to
 * receive one surface value, and setCameraDimensions sets the buffer size only while a texture
 * exists, though the transform is applied either way.
 */
package com.obtafen.mati_sdk.ui.media.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

internal class PreviewView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    companion object {
        private const val TAG = "AutoFitTextureView"
    }

    /**
     * Current surface, or null once destroyed; LiveData hands the last value to each new active
     * observer.
     */
    private val surfaceObservable = MutableLiveData<SurfaceTexture?>()

    init {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                surfaceObservable.value = surface
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                surfaceObservable.value = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }

    }

    private fun configureTransform(videoWidth: Int, videoHeight: Int) {
        val videoAspectRatio = videoWidth / videoHeight.toFloat()
        val viewAspectRatio = height / width.toFloat()

        val matrix = Matrix()

        val scaleX = height / videoWidth.toFloat()
        val scaleY = width / videoHeight.toFloat()

        // Example: 640x480 video in a 1080x1920 view gives a video ratio of 1.33, below the view
        // ratio of 1.78; scaleX is 3.0 and scaleY is 2.25, so x is stretched by 1.33 around the
        // center.
        if (videoAspectRatio < viewAspectRatio) {
            val scale = scaleX / scaleY
            matrix.setScale(scale, 1f, width / 2f, height / 2f)
        } else {
            val scale = scaleY / scaleX
            matrix.setScale(1f, scale, width / 2f, height / 2f)
        }
        setTransform(matrix)
    }

    fun setCameraDimensions(width: Int, height: Int) {
        surfaceTexture?.setDefaultBufferSize(width, height)
        configureTransform(width, height)
    }

    fun observeSurfaceOnce(lifecycle: LifecycleOwner, onSurfaceAvailable: (SurfaceTexture?) -> Unit) {
        surfaceObservable.observe(lifecycle, object : Observer<SurfaceTexture?> {
            override fun onChanged(texture: SurfaceTexture?) {
                onSurfaceAvailable(texture)
                // Removing itself after the first delivery makes this one-shot; if a value is
                // already set, even null, it fires at once.
                surfaceObservable.removeObserver(this)
            }
        })
    }

}
