/*
 * Shows a screen explaining that camera or microphone access was denied, for a permission string
 * that destination packs into the fragment arguments. When the view is created, setValues picks
 * the icon, title and subtitle for that permission, and setListeners makes the primary button open
 * the app's system settings page. Each time the fragment starts, it checks whether the permission
 * has since been granted and navigates back if so, so returning from settings with access granted
 * closes the screen.
 */
package com.obtafen.mati_sdk.ui.permission_denial

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.databinding.FragmentPermissionDenialInfoBinding
import com.obtafen.mati_sdk.hasAudioPermission
import com.obtafen.mati_sdk.hasCameraPermission
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.loadImageResource
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding

internal class PermissionDenialInfoFragment : KYCBaseFragment(R.layout.fragment_permission_denial_info) {
    companion object {
        private const val ARG_PERMISSION = "ARG_PERMISSION"

        /**
         * The lazy permission property reads ARG_PERMISSION back with !!, so opening this screen
         * without that argument throws on first access.
         */
        fun destination(permission: String): MatiDestination {
            val args = Bundle()
            args.putString(ARG_PERMISSION, permission)
            return MatiDestination(R.id.to_permissionDenialInfoFragment, args)
        }
    }

    override val screenName: String
        get() = "permissionDenialInfo"

    /**
     * Lazy, so the arguments are read only once the fragment is attached, and only once.
     */
    private val permission by lazy { requireArguments().getString(ARG_PERMISSION)!! }

    private val binding by viewBinding(FragmentPermissionDenialInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setValues()
        setListeners()
    }

    private fun setValues() {
        // Only CAMERA and RECORD_AUDIO fill in content; any other permission string leaves the
        // layout's defaults.
        when (permission) {
            Manifest.permission.CAMERA -> {
                binding.iconError.loadImageResource(R.drawable.ic_camera_access_denied)
                binding.labelTitleError.text = getString(R.string.title_camera_permission_denied)
                binding.labelSubtitleError.text = getString(R.string.subtitle_camera_permission_denied)
            }

            Manifest.permission.RECORD_AUDIO -> {
                binding.iconError.loadImageResource(R.drawable.ic_microphone_access_denied)
                binding.labelTitleError.text = getString(R.string.title_microphone_permission_denied)
                binding.labelSubtitleError.text = getString(R.string.subtitle_microphone_permission_denied)
            }
        }
    }

    private fun setListeners() {
        binding.actionPrimary.setSingleClickListener {
            // Opens the system app-details page for this package through a "package:" URI, where
            // the user can grant the permission by hand.
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", requireContext().packageName, null)
                }
            )
        }
    }

    /**
     * onStart runs again when the user comes back from the settings page, so the screen closes
     * itself once the permission is held; other permission strings never trigger navigation.
     */
    override fun onStart() {
        super.onStart()
        when (permission) {
            Manifest.permission.CAMERA -> {
                if (requireContext().hasCameraPermission()) {
                    navigation.back()
                }
            }

            Manifest.permission.RECORD_AUDIO -> {
                if (requireContext().hasAudioPermission()) {
                    navigation.back()
                }
            }
        }
    }
}
