/*
 * Shows a permission screen for either microphone or camera access, reusing the generic error
 * layout, and asks the system for that permission when its button is tapped. destination() packs
 * the permission string and an optional navigate-back flag into the arguments Bundle.
 * onViewCreated fills the layout from that string. onRequestPermissionsResult reads the same
 * string again to log whether it was granted or denied and to choose where to navigate next.
 */
package com.obtafen.mati_sdk.ui.common

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.PermissionDenied
import com.obtafen.mati_sdk.analytics.events.PermissionGranted
import com.obtafen.mati_sdk.analytics.events.PermissionType
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.mati_navigation.MatiDestination

/**
 * Runtime permission requests only exist from API 23, so callers must only open this screen on
 * that level or later.
 */
@RequiresApi(Build.VERSION_CODES.M)
class AskPermissionFragment : KYCBaseFragment(R.layout.fragment_base_error) {
    /**
     * Passed as the screen field of both UserAction events logged in onRequestPermissionsResult.
     */
    override val screenName: String = "permissions"
    companion object {
        private const val PARAM_PERMISSION =
            "ARG_PERMISSION"
        private const val PARAM_NAVIGATE_BACK_ON_PERMISSION_GRANTED =
            "ARG_NAVIGATE_BACK_ON_PERMISSION_GRANTED"
        /**
         * Leaves the back flag out of the Bundle, so navigateBackOnPermissionGranted reads false:
         * a denial goes back and a grant starts verification.
         */
        fun destination(permission: String): MatiDestination {
            val args = Bundle()
            args.putString(PARAM_PERMISSION, permission)
            return MatiDestination(R.id.to_askPermission, args)
        }

        /**
         * With true, a grant returns to the previous screen and a denial keeps this screen open;
         * with false it behaves like the one-argument overload.
         */
        fun destination(permission: String, navigateBackOnPermissionGranted: Boolean): MatiDestination {
            val args = Bundle()
            args.putString(PARAM_PERMISSION, permission)
            args.putBoolean(PARAM_NAVIGATE_BACK_ON_PERMISSION_GRANTED, navigateBackOnPermissionGranted)
            return MatiDestination(R.id.to_askPermission, args)
        }
    }
    /**
     * Read lazily on first use, which is in onRequestPermissionsResult; requireArguments throws if
     * the fragment has no arguments Bundle, and a missing key yields false.
     */
    private val navigateBackOnPermissionGranted   by lazy {
        requireArguments().getBoolean(
            PARAM_NAVIGATE_BACK_ON_PERMISSION_GRANTED,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val iconIV: ImageView = view.findViewById(R.id.icon_error)
        val titleTV: TextView = view.findViewById(R.id.label_title_error)
        val subtitleTV: TextView = view.findViewById(R.id.label_subtitle_error)
        val actionTV: TextView = view.findViewById(R.id.action_primary)
        // Only RECORD_AUDIO and CAMERA are handled; any other string, or no string at all, leaves
        // the layout's own content and no click listener on the button.
        requireArguments().getString(PARAM_PERMISSION)?.let { permission ->
            when (permission) {
                Manifest.permission.RECORD_AUDIO -> {
                    iconIV.setImageResource(R.drawable.ic_microphone_access_first)
                    titleTV.text = requireContext().getString(R.string.AllowMicrophoneMobiletitle)
                    subtitleTV.text =
                        requireContext().getString(R.string.AllowMicrophoneMobiledescription)
                    actionTV.apply {
                        text = requireContext().getString(R.string.label_allow_access)
                        setOnClickListener {
                            // Request code 212 marks the microphone request;
                            // onRequestPermissionsResult treats it the same as 211.
                            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 212)
                        }
                    }
                }

                Manifest.permission.CAMERA -> {
                    iconIV.setImageResource(R.drawable.ic_camera_access_first)
                    titleTV.text = requireContext().getString(R.string.AllowCameraMobiletitle)
                    subtitleTV.text =
                        requireContext().getString(R.string.AllowCameraMobiledescription)
                    actionTV.apply {
                        text = requireContext().getString(R.string.label_allow_access)
                        setOnClickListener {
                            // Request code 211 marks the camera request.
                            requestPermissions(arrayOf(Manifest.permission.CAMERA), 211)
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The outcome comes from navigation.checkPermission on the stored permission, not from
        // grantResults, so the arrays are only forwarded to super for other request codes. If the
        // permission argument is missing, the whole callback is skipped, super included.
        requireArguments().getString(PARAM_PERMISSION)?.let { permission ->
            when (requestCode) {
                211, 212 -> {
                    if (!navigation.checkPermission(permission)) {
                        track(
                            UserAction(
                                "permissionDialog",
                                PermissionDenied(PermissionType.fromAndroidPermission(permission)),
                                screenName
                            )
                        )
                        // Example: opened with the flag true and denied, the user stays here and
                        // can tap the button again; with false, the screen is left.
                        if (!navigateBackOnPermissionGranted) {
                            navigation.back()
                        }
                    } else {
                        track(
                            UserAction(
                                "permissionDialog",
                                PermissionGranted(PermissionType.fromAndroidPermission(permission)),
                                screenName
                            )
                        )
                        // Example: opened with the flag true and granted, control returns to the
                        // screen that asked; with false, the verification flow starts.
                        if (navigateBackOnPermissionGranted) {
                            navigation.back()
                        } else {
                            navigation.startVerification()
                        }
                    }
                }
                else -> {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        }
    }
}
