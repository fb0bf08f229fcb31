/*
 * Shows a recorded liveness video, seeked to a chosen frame, while a view model loads the video's
 * frames. The arguments written by `destination` are read back lazily, and the biometry type picks
 * which `VideoRepo` is handed to `VideoUploadVm` along with the path and the
 * `BiometricRuntimeRepo`. Once the `TextureView` surface exists, a `MediaPlayer` is prepared on
 * it, cropped, and seeked to `frameTime`. It is released when that surface is destroyed.
 */
package com.obtafen.mati_sdk.ui.liveness

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.centerCropMirrored
import com.obtafen.mati_sdk.databinding.FragmentVideoUploadBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.selfie.BiometricRuntimeRepo
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class VideoUploadFragment : KYCBaseFragment(R.layout.fragment_video_upload) {

    private val binding: FragmentVideoUploadBinding by FragmentViewBindingProperty { fragment: Fragment ->
        FragmentVideoUploadBinding.bind(fragment.requireView())
    }
    /**
     * The `!!` throws if the argument is absent; `destination` always puts it in the bundle.
     */
    internal val path: String by lazy { requireArguments().getString(ARG_VIDEO_PATH)!! }
    internal val isFrontLens: Boolean by lazy { requireArguments().getBoolean(ARG_FRONT_LENS) }
    /**
     * This is passed straight to `MediaPlayer.seekTo`, so it is a position in milliseconds.
     */
    internal val frameTime: Int by lazy { requireArguments().getInt(ARG_VIDEO_FRAME_TIME) }
    /**
     * Stored as `type.name` by `destination`, so `valueOf` round-trips it; any other string makes
     * `valueOf` throw.
     */
    internal val biometryType: BiometryType by lazy { BiometryType.valueOf(requireArguments().getString(ARG_BIOMETRY_TYPE)!!) }
    /**
     * The parameter block runs only when the view model is first created, and that is when the
     * lazy arguments above are read.
     */
    internal val videoUploadVm: VideoUploadVm by viewModel(parameters = {
        parametersOf(
            when (biometryType) {
                // Only `SELFIE_VIDEO` gets the repo qualified by `LivenessRepo`; every other
                // biometry type falls through to the `VoiceLivenessRepo` one.
                BiometryType.SELFIE_VIDEO -> {
                    get<VideoRepo>(named<LivenessRepo>())
                }

                else -> {
                    get<VideoRepo>(named<VoiceLivenessRepo>())
                }
            }, path, inject<BiometricRuntimeRepo>(mode = LazyThreadSafetyMode.SYNCHRONIZED).value
        )
    })

    override val screenName: String
        get() = "VideoUpload"

    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            // Held so the destroy callback can release the same player that was created for this
            // surface.
            private var mediaPlayer: MediaPlayer? = null

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Wraps the texture so `MediaPlayer` can render into it.
                val s = Surface(surface)

                mediaPlayer = MediaPlayer().apply {
                    setSurface(s)
                    setDataSource(requireContext(), path.toUri())
                    // Registered before `prepare()` so the crop and seek apply as soon as the
                    // player is ready.
                    setOnPreparedListener {
                        // The mirroring flag follows the camera lens that recorded the video.
                        binding.textureView.centerCropMirrored(it, isFrontLens)
                        // The `SEEK_CLOSEST` overload exists only from API 26 and targets the
                        // exact frame; the older `seekTo(int)` may land on a nearby sync frame
                        // instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            it.seekTo(frameTime.toLong(), MediaPlayer.SEEK_CLOSEST)
                        } else {
                            it.seekTo(frameTime)
                        }
                    }
                    // This is a synchronous prepare, so it blocks the main thread until the data
                    // source is ready.
                    prepare()
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed; the player drawing into it goes with it.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mediaPlayer?.release()
                mediaPlayer = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

        }

        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { videoUploadVm.loadVideoFrames(this@VideoUploadFragment) }
    }

    companion object {
        private const val ARG_VIDEO_PATH: String = "ARG_VIDEO_PATH"
        private const val ARG_FRONT_LENS: String = "ARG_FRONT_LENS"
        private const val ARG_VIDEO_FRAME_TIME: String = "ARG_VIDEO_FRAME_TIME"
        private const val ARG_BIOMETRY_TYPE: String = "ARG_BIOMETRY_TYPE"

        /**
         * Builds the navigation action whose bundle keys are exactly the ones the lazy properties
         * above read.
         */
        fun destination(path: String, frameTime: Int, isFrontLens: Boolean, type: BiometryType): MatiDestination =
            MatiDestination(
                actionId = R.id.to_video_upload_fragment,
                args = bundleOf(
                    ARG_VIDEO_PATH to path,
                    ARG_FRONT_LENS to isFrontLens,
                    ARG_VIDEO_FRAME_TIME to frameTime,
                    ARG_BIOMETRY_TYPE to type.name
                )
            )
    }
}
