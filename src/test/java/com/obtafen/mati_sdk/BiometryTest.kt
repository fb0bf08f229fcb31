/*
 * Drives the selfie, liveness-video and voice-liveness steps of hosted flows under Robolectric,
 * from granted or refused camera permission through preview, retake, refusal and upload.
 * Camera-app photos and gallery picks go through the base test's helpers. CameraX recordings are
 * finished by building the recorder's finalize event through reflection and handing it to the
 * screen's private capture listener. The permission tests deliver each result between pause and
 * resume, as around the system dialog, and check the screen that follows; StandIn's last
 * verification gives the uploads each test asserts on.
 */
package com.obtafen.mati_sdk

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.camera.video.AudioStats
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.OutputOptions
import androidx.camera.video.OutputResults
import androidx.camera.video.RecordingStats
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import com.obtafen.mati_sdk.example.AndroidSystem
import com.obtafen.mati_sdk.ui.camera.VideoCameraFragment
import com.obtafen.mati_sdk.ui.common.VerificationSuccessFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.liveness.LivenessFragment
import com.obtafen.mati_sdk.ui.liveness.LivenessPreviewFragment
import com.obtafen.mati_sdk.ui.liveness.VoiceLivenessFragment
import com.obtafen.mati_sdk.ui.permission_denial.PermissionDenialInfoFragment
import com.obtafen.mati_sdk.ui.selfie.SelfieCameraFragment
import com.obtafen.mati_sdk.ui.selfie.SelfieHintFragment
import com.obtafen.mati_sdk.ui.selfie.SelfiePreviewFragment
import com.obtafen.mati_sdk.ui.start.StartVerificationFragment
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.StandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BiometryTest : HostedFlowTest() {

    private fun <V : View> Fragment.find(id: Int): V = requireView().findViewById(id)

    private fun begin(flowId: String, vararg permissions: String) {
        // Permissions are granted before the flow starts, so the steps find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        startFlow(flowId)
        tap(screen<StartVerificationFragment>().find(R.id.action_primary))
    }

    /** A short video, as the recorder leaves it. */
    private fun video(playable: Boolean = true) = File(activity.cacheDir, "recording-${System.nanoTime()}.mp4").apply {
        // The name carries nanoTime, so each call writes a new file; the unplayable one is just
        // text.
        if (playable) File("src/main/res/raw/ic_liveness.mp4").copyTo(this) else writeText("no video")
    }

    /** Hands the screen its recording's output, where CameraX's recorder hands it over. */
    private fun finishRecording(screen: VideoCameraFragment, video: File) {
        fun arg(type: Class<*>, value: Any?) = ClassParameter(type, value)
        val long = Long::class.javaPrimitiveType!!
        // Audio state disabled, no error cause, and zeros for the two numeric fields.
        val audio = ReflectionHelpers.callStaticMethod<AudioStats>(AudioStats::class.java, "of",
            arg(Int::class.javaPrimitiveType!!, AudioStats.AUDIO_STATE_DISABLED), arg(Throwable::class.java, null),
            arg(Double::class.javaPrimitiveType!!, 0.0), arg(long, 0L))
        // Two seconds recorded, given as 2_000_000_000 nanoseconds, with the file's real length as
        // its byte count.
        val stats = ReflectionHelpers.callStaticMethod<RecordingStats>(RecordingStats::class.java, "of",
            arg(long, 2_000_000_000L), arg(long, video.length()), arg(AudioStats::class.java, audio))
        // A finalize event with no error, pointing at the file through both its output options and
        // its output Uri.
        val event = ReflectionHelpers.callStaticMethod<VideoRecordEvent.Finalize>(
            VideoRecordEvent::class.java, "finalize",
            arg(OutputOptions::class.java, FileOutputOptions.Builder(video).build()),
            arg(RecordingStats::class.java, stats),
            arg(OutputResults::class.java, ReflectionHelpers.callStaticMethod(OutputResults::class.java, "of", arg(Uri::class.java, Uri.fromFile(video)))),
        )
        // The screen's listener is private, so it is fetched by field name; renaming that field
        // breaks this helper.
        ReflectionHelpers.getField<Consumer<VideoRecordEvent>>(screen, "captureListener").accept(event)
    }

    @Test
    fun aSelfieFromTheCameraAppIsPreviewedRetakenAndUploaded() {
        begin("flow-selfie", Manifest.permission.CAMERA)
        tap(screen<SelfieHintFragment>().find(R.id.action_primary))
        screen<SelfieCameraFragment>()
        // This first photo is answered, then thrown away by the retake below.
        answerAsCameraApp(photo())
        tap(screen<SelfiePreviewFragment>().find(R.id.retryIv))
        screen<SelfieCameraFragment>()
        answerAsCameraApp(photo())
        tap(screen<SelfiePreviewFragment>().find(R.id.uploadIv))
        screen<VerificationSuccessFragment>()
        // single() fails if the discarded first photo was also sent.
        assertEquals("selfie", StandIn.lastVerification.uploads.single().getString("part"))
    }

    @Test
    fun aRefusedSelfieShowsTheErrorForItsCode() {
        begin("flow-selfie", Manifest.permission.CAMERA)
        tap(screen<SelfieHintFragment>().find(R.id.action_primary))
        screen<SelfieCameraFragment>()
        // The blank photo gets refused on upload; the title checked below is the one for that
        // refusal's code.
        answerAsCameraApp(photo(blank = true))
        tap(screen<SelfiePreviewFragment>().find(R.id.uploadIv))
        assertEquals("No face found", screen<BaseErrorFragment>().find<TextView>(R.id.label_title_error).text)
    }

    @Test
    fun aLivenessVideoIsPreviewedAndUploaded() {
        // Drops earlier events, so the wait below sees only this test's tap.
        StandIn.trackedActivities.clear()
        begin("flow-liveness", Manifest.permission.CAMERA)
        val liveness = screen<LivenessFragment>()
        // Once CameraX shows its preview, the start button is offered; its tap is tracked before
        // the disk-space check, which throws here (Robolectric's storage manager has no volumes).
        ReflectionHelpers.getField<MutableStateFlow<VideoCameraFragment.State>>(liveness, "_state").value = VideoCameraFragment.State.Preview
        // runCatching keeps the expected exception from failing the test.
        runCatching { tap(liveness.find(R.id.action_primary)) }
        AndroidSystem.waitUntil(what = "the start's event") {
            StandIn.trackedActivities.any { it.getJSONObject("details").optString("uiElement") == "startRecordingButton" }
        }
        // The recording is then finished directly, as if it had run.
        finishRecording(liveness, video())
        tap(screen<LivenessPreviewFragment>().find(R.id.uploadIv))
        screen<VerificationSuccessFragment>()
        assertEquals("selfie-video", StandIn.lastVerification.uploads.single().getString("inputId"))
    }

    @Test
    fun voiceLivenessShowsTheDigitsAndARefusalGivesNewOnes() {
        begin("flow-voice", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val voice = screen<VoiceLivenessFragment>()
        // Keeps the digits StandIn issued for this attempt, which the screen must show exactly.
        val first = StandIn.lastVerification.voiceDigits
        assertEquals(first, voice.find<TextView>(R.id.digitsTv).text.toString())
        assertEquals("Look at the camera and say these digits out loud in English \uD83C\uDDEC\uD83C\uDDE7", voice.find<TextView>(R.id.titleTv).text)
        // Text saved as an .mp4 is refused, and the error screen follows.
        finishRecording(voice, video(playable = false))
        val error = screen<BaseErrorFragment>()
        assertEquals("No face found in the video", error.find<TextView>(R.id.label_title_error).text)
        // Trying again opens a fresh voice screen that fetches other digits; the wait ends once it
        // shows StandIn's current ones.
        tap(error.find(R.id.action_primary))
        val retry = screen<VoiceLivenessFragment>()
        AndroidSystem.waitUntil(what = "the new digits") { retry.find<TextView>(R.id.digitsTv).text.toString() == StandIn.lastVerification.voiceDigits }
        finishRecording(retry, video())
        // Voice liveness is followed by a liveness video.
        screen<LivenessFragment>()
        // Both attempts were uploaded under the same input: the refused one and the accepted one.
        assertEquals(listOf("voice-video", "voice-video"), StandIn.lastVerification.uploads.map { it.getString("inputId") })
    }

    @Test
    fun aCameraDeniedOnceIsAskedForAgainOnceAndOpensWhenAllowed() {
        // With the rationale flag on, a denial counts as a first refusal, so the screen asks again
        // instead of giving up.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        begin("flow-selfie")
        tap(screen<SelfieHintFragment>().find(R.id.action_primary))
        screen<SelfieCameraFragment>()
        val first = shadowOf(activity).lastRequestedPermission
        // Pausing before the result and resuming after mirrors the activity's lifecycle around the
        // system's permission dialog.
        sdk.pause()
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        sdk.resume()
        // Asked again, and again on resume: Android answers a request made while another is open
        // at once, naming nothing.
        val again = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(again.requestCode, arrayOf(), intArrayOf())
        // The same request object shows that the empty answer triggered no further request.
        assertSame(again, shadowOf(activity).lastRequestedPermission)
        sdk.pause()
        // The grant happens while paused, so the resumed screen finds the camera allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        sdk.resume()
        // Drains queued permission-request intents, so the next started activity is the camera
        // app's.
        while (shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            shadowOf(activity).nextStartedActivityForResult
        }
        answerAsCameraApp(photo())
        screen<SelfiePreviewFragment>()
    }

    @Test
    fun aCameraPermanentlyDeniedLeadsToTheAppSettingsAndBackOnceGranted() {
        // Without the rationale flag, one denial counts as permanent and leads to the info screen.
        begin("flow-selfie")
        tap(screen<SelfieHintFragment>().find(R.id.action_primary))
        screen<SelfieCameraFragment>()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val denial = screen<PermissionDenialInfoFragment>()
        assertEquals("Camera access denied", denial.find<TextView>(R.id.label_title_error).text)
        tap(denial.find(R.id.action_primary))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Stop and restart as when the user leaves for Settings and comes back; the grant in
        // between lets the camera screen reopen.
        sdk.pause().stop()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        sdk.restart().resume()
        screen<SelfieCameraFragment>()
        answerAsCameraApp(photo())
        screen<SelfiePreviewFragment>()
    }
}
