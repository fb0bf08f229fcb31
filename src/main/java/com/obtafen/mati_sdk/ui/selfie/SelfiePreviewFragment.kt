/*
 * Displays a saved selfie and lets the user either upload it or go back to retake it. The file
 * path travels from destination() through the Bundle under ARG_PATH and is read lazily into path.
 * From there it is handed unchanged to SelfieUploadFragment.destination. The toolbar theme is set
 * to NONE.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.databinding.FragmentSelfiePreviewBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import com.obtafen.mati_sdk.widgets.MatiToolbar
import java.io.File

internal class SelfiePreviewFragment : KYCBaseFragment(R.layout.fragment_selfie_preview) {

    private val binding by viewBinding<SelfiePreviewFragment, FragmentSelfiePreviewBinding>(
        FragmentSelfiePreviewBinding::bind
    )

    override val screenName = "selfiePreview"

    /**
     * Read once, on first access. requireArguments() or the !! throws if the fragment was opened
     * without a Bundle holding ARG_PATH, so it must be created via destination().
     */
    private val path by lazy { requireArguments().getString(ARG_PATH)!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uri.fromFile builds a file URI from the local path, so the image is loaded straight from
        // storage.
        binding.mainIvConfirmSelfieFrag.setImageURI(
            Uri.fromFile(File(path))
        )

        binding.uploadIv.setOnClickListener {
            track(UserAction("primaryButton", Clicked(), screenName))
            navigation.navigateTo(
                destination = SelfieUploadFragment.destination(path)
            )
        }

        binding.retryIv.setOnClickListener {
            track(UserAction("retakeButton", Clicked(), screenName))
            // Retake only navigates back. The file at path is left in place.
            navigation.back()
        }
    }

    override fun configureToolbar(toolbar: MatiToolbar) =
        toolbar.changeTheme(MatiToolbar.Theme.NONE)

    companion object {
        private const val ARG_PATH = "ARG_PATH"

        fun destination(pPath: String) = MatiDestination(
            actionId = R.id.to_selfiePreview,
            args = Bundle().apply {
                // Stores the only argument, under the same key that path reads back.
                putString(ARG_PATH, pPath)
            }
        )
    }
}
