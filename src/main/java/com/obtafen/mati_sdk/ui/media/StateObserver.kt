/*
 * Reacts to each state pushed to it and rewires the liveness camera fragment's views for that
 * state. Prerecording shows the camera preview and a looping hint clip with a start button.
 * Recording creates a MediaRecorder and turns the button into a stop button. Preview swaps the
 * layout for a playback screen with upload, retry and play controls, and uploading runs the
 * uploader in a coroutine. Every view is looked up through the fragment, so states should only
 * arrive while the fragment's view exists.
 */
package com.obtafen.mati_sdk.ui.media

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.MediaObtained
import com.obtafen.mati_sdk.analytics.events.MediaSource
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.media.view.PreviewView
import com.obtafen.mati_sdk.ui.utils.findView
import com.obtafen.mati_sdk.widgets.RoundVideoView

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * T has no bound, and states are matched with is-checks, so a value of any other type is ignored.
 */
internal class StateObserver<T>(
    val fragment: LivenessCameraFragment
) : Observer<T> {

    /**
     * Each branch finds views by id in the fragment's current layout. The preview branch inflates
     * a new layout, which changes what later lookups find.
     */
    override fun onChanged(state: T) {
        when (state) {
            is LivenessCameraFragment.PrerecordingState -> {
                        fragment.apply {
                            val textureView = findView<PreviewView>(R.id.textureView)
                            // If the texture surface is not ready, the user is sent to the media
                            // error screen.
                            if (!textureView.isAvailable) {
                                navigation.navigateTo(
                                    MediaErrorFragment.destination(
                                        "Hardware error",
                                        "Texture is unavailable"
                                    )
                                )
                            }

                            findView<TextView>(R.id.liveness_hint).setText(R.string.label_start)
                            findView<View>(R.id.action_primary).let {
                                // The cast throws ClassCastException if action_primary is not an
                                // ImageView. After the cast, it is smart-cast, so setImageResource
                                // compiles.
                                it as ImageView
                                it.setImageResource(R.drawable.ic_start_liveness)
                                // The start listener receives the prerecording state and this
                                // observer, so the recording profile and the observer are still
                                // reachable when recording begins.
                                it.setOnClickListener(
                                    StartRecordingClickListener(state, this@StateObserver)
                                )
                            }

                            // The preview is sized from the recording profile's frame width and
                            // height, so it matches the video that will be recorded.
                            textureView.setCameraDimensions(
                                state.profile.videoFrameWidth,
                                state.profile.videoFrameHeight
                            )

                            lifecycleScope.launch {

                            }

                            findView<View>(R.id.videoHintLiveness).let {
                                it as RoundVideoView
                                it.setMediaController(null)
                                // The android.resource URI is built from the app's package name
                                // and the raw resource id, so the hint clip plays from the app's
                                // bundled resources.
                                it.setVideoPath(
                                    requireContext().packageName.let { pkgName ->
                                        "android.resource://$pkgName/${R.raw.ic_liveness}"
                                    }
                                )

                                // Looping is set on the prepared player, so the hint clip restarts
                                // by itself until playback is stopped.
                                it.setOnPreparedListener { player ->
                                    player.isLooping = true
                                    it.start()
                                }

                                // The callback given to vm.observeOnce stops the hint clip's
                                // playback and ignores the value it receives.
                                vm.observeOnce(this) { _ ->
                                    it.stopPlayback()
                                }
                            }
                        }
            }

            is LivenessCameraFragment.RecordingState -> {
                        val textureView = fragment.findView<TextureView>(R.id.textureView)

                        // A new recorder is made for each recording state. The stop listener, the
                        // info listener and the observeOnce callback below all share this one
                        // instance and the same videoFile.
                        val recorder = MediaRecorder()
                        val videoFile = fragment.requireContext()
                            .videoFilePath

                        fragment.findView<TextView>(R.id.liveness_hint).setText(R.string.label_stop)
                        fragment.findView<View>(R.id.action_primary).let {
                            it as ImageView
                            it.setImageResource(R.drawable.ic_stop_liveness)
                            it.setOnClickListener(
                                StopRecordingClickListener(
                                    recorder,
                                    videoFile,
                                    state,
                                    this@StateObserver
                                )
                            )
                        }

                        fragment.findView<View>(R.id.recording_indicator_img).let {
                            it.visibility = View.VISIBLE
                            it.blink(500)
                        }

                        // An IOException from configuring the recorder, attaching its info
                        // listener or registering the cleanup callback sends the user to the media
                        // error screen instead.
                        try {
                            recorder.setupFor(false, videoFile, state.profile)
                            recorder.setOnInfoListener(
                                RecordingInfoListener(
                                    videoFile,
                                    state,
                                    this@StateObserver
                                )
                            )

                            // The callback given to observeOnce calls stopSafety on this same
                            // recorder.
                            fragment.vm.observeOnce(fragment) {
                                recorder.stopSafety()
                            }
                        } catch (e: IOException) {
                            fragment.navigation.navigateTo(
                                MediaErrorFragment.destination(
                                    "Hardware error",
                                    "Texture is unavailable"
                                )
                            )
                        }

                        fragment.lifecycleScope.launch {

                        }

            }

            is LivenessCameraFragment.PreparationState -> {
               fragment.handleFullDiskSpaceOrElse { }
            }
            is LivenessCameraFragment.PreviewState -> {
                // The analytics event records that a selfie video was obtained from the camera,
                // before the preview screen is built.
                track(
                    BiometryUploadEvent(
                        MediaObtained(MediaSource.CAMERA),
                        BiometryType.SELFIE_VIDEO
                    )
                )
                        // All children of root are removed, then the preview layout is inflated
                        // with attachToRoot set to false and added explicitly. The findView calls
                        // below must run after this step so they resolve ids in the new layout.
                        fragment.findView<ViewGroup>(R.id.root)
                            .let {
                                it.removeAllViews()
                                it.addView(
                                    LayoutInflater.from(fragment.context)
                                        .inflate(R.layout.fragment_newcamera_preview, it, false)
                                )
                         }

                        val playbackView = fragment.findView<PreviewView>(R.id.textureView)
                        val uploadFAB = fragment.findView<View>(R.id.uploadIv)
                        val uploadFABHint = fragment.findView<TextView>(R.id.liveness_hint)
                        val discardFAB = fragment.findView<View>(R.id.retryIv)
                        val playBtn = fragment.findView<View>(R.id.action_play_liveness)

                        uploadFABHint.setText(R.string.label_done)

                        // One player is shared by the playback coroutine, the upload listener and
                        // the play listener, so all three control the same playback.
                        val mediaPlayer = MediaPlayer()

                        // lifecycleScope dispatches on the main thread immediately, so this block
                        // runs at once up to its first suspension. performClick only reaches the
                        // PlayClickListener set below if startPlayback suspends first.
                        fragment.lifecycleScope.launch {
                            startPlayback(mediaPlayer, playbackView, state, playBtn)

                            playBtn.performClick()
                            // The play button is hidden after the programmatic click, so it stays
                            // out of view once playback has started.
                            playBtn.visibility = View.GONE
                        }

                        // The upload listener receives the controls it changes (upload, discard,
                        // hint text and play button), along with the player, the preview state and
                        // the fragment.
                        uploadFAB.setOnClickListener(
                            UploadClickListener(
                                uploadFAB,
                                mediaPlayer,
                                discardFAB,
                                uploadFABHint,
                                playBtn,
                                state,
                                fragment
                            )
                        )

                        discardFAB.setOnClickListener(
                            RetryClickListener(fragment)
                        )

                        playBtn.setOnClickListener(
                            PlayClickListener(mediaPlayer, this@StateObserver)
                        )
            }
            is LivenessCameraFragment.UploadingState ->{

                        // The upload runs on the main dispatcher inside the fragment's lifecycle
                        // scope, and LivenessUploader receives this coroutine scope as its run
                        // argument.
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            // An IOException and any other Exception both lead to the same error
                            // screen, with the same title and description strings.
                            try {
                                LivenessUploader(state, this@StateObserver).run(this)
                            } catch (e: IOException) {
                                fragment.navigation.navigateTo(
                                    MediaErrorFragment.destination(
                                        fragment.getString(R.string.mati_hardware_error_desc_title),
                                        fragment.getString(R.string.mati_biometry_upload_error_desc)
                                    )
                                )
                            } catch (e: Exception) {
                                fragment.navigation.navigateTo(
                                    MediaErrorFragment.destination(
                                        fragment.getString(R.string.mati_hardware_error_desc_title),
                                        fragment.getString(R.string.mati_biometry_upload_error_desc)
                                    )
                                )
                            }
                        }

            }

        }
    }

}
