/*
 * Plays back a recorded liveness video, muted, on a TextureView and lets the user replay it, go
 * back to retry, or go on to upload it. The video path and front-lens flag come from the argument
 * bundle built by destination. One MediaPlayer field is shared by the surface callbacks and the
 * upload click. It is created and prepared when the texture's surface becomes available and starts
 * itself once prepared. It is released and nulled when the surface is destroyed or just before
 * navigating to upload. The play button hides while the video plays and reappears when playback
 * completes.
 */
package com.obtafen.mati_sdk.ui.liveness

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.centerCropMirrored
import com.obtafen.mati_sdk.databinding.FragmentLivenessPreviewBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import com.obtafen.mati_sdk.widgets.MatiToolbar

internal class LivenessPreviewFragment : KYCBaseFragment(R.layout.fragment_liveness_preview) {

    //region VARS
    private val path by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }
    private val isFrontLens by lazy { requireArguments().getBoolean(ARG_FRONT_LENS) }

    private val binding: FragmentLivenessPreviewBinding by FragmentViewBindingProperty { fragment: Fragment ->
        FragmentLivenessPreviewBinding.bind(fragment.requireView())
    }

    /**
     * Null until the surface is available and again after release; every use goes through `?.`, so
     * a tap in those windows does nothing to playback.
     */
    private var mediaPlayer: MediaPlayer? = null

    override val screenName: String
        get() = "LivenessPreview"
    //endregion

    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }
    //region LIFECYCLE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews() {
        binding.uploadIv.setSingleClickListener {
            track(UserAction("uploadButton", Clicked(), currentScreen = screenName))
            // The position is read before release, since a released player can no longer report
            // it. It falls back to 0 when no player exists yet.
            val position = mediaPlayer?.currentPosition ?: 0
            mediaPlayer?.release()
            mediaPlayer = null
            navigation.navigateTo(
                VideoUploadFragment.destination(path, position, isFrontLens, BiometryType.SELFIE_VIDEO)
            )
        }
        binding.playIv.setSingleClickListener {
            track(UserAction("playButton", Clicked(), currentScreen = screenName))
            // Hidden while the video plays; it comes back from the completion listener, and start
            // on a completed player replays from the beginning.
            binding.playIv.visibility = View.INVISIBLE
            mediaPlayer?.start()
        }
        binding.retryIv.setSingleClickListener { navigation.back() }

        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Wraps the SurfaceTexture in a Surface the player can render into.
                val s = Surface(surface)

                mediaPlayer = MediaPlayer().apply {
                    setVolume(0f, 0f)
                    setSurface(s)
                    setDataSource(requireContext(), path.toUri())
                    setOnPreparedListener {
                        // The prepared player and the lens flag go to centerCropMirrored before
                        // start, so the first frame is already shown with that transform.
                        binding.textureView.centerCropMirrored(it, isFrontLens)
                        it.start()
                    }

                    // Video playback is Complete
                    setOnCompletionListener {
                        // Completion can arrive after the fragment's view is gone, and binding
                        // needs requireView, which would throw then.
                        if (view == null) return@setOnCompletionListener
                        binding.playIv.isVisible = true
                    }
                    // prepare blocks until the file at path is ready, so the data source and both
                    // listeners are set before it.
                    prepare()
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            // Returning true lets the TextureView release the SurfaceTexture itself; the player
            // drawing into it goes with it.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Nulling after release keeps later `?.` calls and the upload click from touching
                // a dead player.
                mediaPlayer?.release()
                mediaPlayer = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    //endregion

    companion object {

        private const val ARG_VIDEO_PATH = "ARG_VIDEO_PATH"
        private const val ARG_FRONT_LENS = "ARG_FRONT_LENS"

        /**
         * Builds the navigation target and puts both arguments in the bundle that path and
         * isFrontLens read lazily.
         */
        fun destination(path: String, isFrontLens: Boolean) = MatiDestination(
            actionId = R.id.to_liveness_preview,
            args = Bundle().apply {
                putString(ARG_VIDEO_PATH, path)
                putBoolean(ARG_FRONT_LENS, isFrontLens)
            }
        )
    }
}
