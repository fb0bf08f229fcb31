/*
 * Shows a captured selfie from a file path and reacts to the upload state of a view model built
 * with that same path. The path comes from the arguments that destination creates, and it both
 * fills the preview image and is passed to the view model. A coroutine tied to the view lifecycle
 * collects the state. On success it moves to the next step and logs a processed event. On error it
 * turns the error id into a media error screen, logs a failure with the current retry count,
 * raises that count, leaves this screen and opens the error screen.
 */
package com.obtafen.mati_sdk.ui.selfie

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.Failed
import com.obtafen.mati_sdk.analytics.events.Processed
import com.obtafen.mati_sdk.databinding.FragmentSelfieUploadBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.ErrorScreenInputData
import com.obtafen.mati_sdk.ui.error.prepareBaseErrorScreenData
import com.obtafen.mati_sdk.ui.error.prepareMediaProcessingErrorScreenData
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import com.obtafen.mati_sdk.widgets.MatiToolbar
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SelfieUploadFragment : KYCBaseFragment(R.layout.fragment_selfie_upload) {

    override val screenName: String
        get() = "selfieUpload"

    /**
     * Read lazily and asserted non-null, so the fragment has to be opened through destination; if
     * the argument is missing, reading it throws on first use, which also happens when the view
     * model is first created.
     */
    private val path by lazy { requireArguments().getString(ARG_PATH)!! }
    private val binding: FragmentSelfieUploadBinding by FragmentViewBindingProperty { FragmentSelfieUploadBinding.bind(it.requireView()) }
    /**
     * The path is handed to the view model's constructor through parametersOf, so the view model
     * is tied to this single file.
     */
    private val selfieUploadVm: SelfieUploadVm by viewModel { parametersOf(path) }

    override fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.NONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mainIvConfirmSelfieFrag.setImageURI(Uri.fromFile(File(path)))

        setUpObserver()
    }

    /**
     * Kept in the arguments bundle, not in a field, and defaults to 0 because destination never
     * sets it; for example, the first failure logs 0 and then stores 1.
     */
    private val retryCount: Int
        get() = requireArguments().getInt(ARG_RETRY_COUNT, 0)

    private fun incrementRetryCount() {
        requireArguments().putInt(ARG_RETRY_COUNT, retryCount + 1)
    }

    private fun setUpObserver() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // never navigates from a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            selfieUploadVm.state.collect {
                when (it) {
                    is SelfieUploadVm.State.Loading -> Unit
                    is SelfieUploadVm.State.Success -> {
                        navigation.openNextStep()
                        // The processed event is logged only after navigation to the next step has
                        // been requested.
                        track(BiometryUploadEvent(Processed(), BiometryType.SELFIE))
                    }
                    is SelfieUploadVm.State.Error -> {
                        // The server's error type id is looked up again to get the icon, title and
                        // subtitle resources that the error screen shows.
                        val error = MediaVerificationError.byId(it.error.type.id)
                        val errorDestination = BaseErrorFragment.destination(
                            prepareMediaProcessingErrorScreenData(
                                error.iconId,
                                requireContext().getString(error.title),
                                requireContext().getString(error.subtitle),
                                getString(R.string.label_try_again)
                            ),
                        )
                        handleError(errorDestination, it.error.type.id)
                    }
                }
            }
        }
    }

    private fun handleError(destination: MatiDestination, code: String, message: String? = null) {
        // The failure is logged with the count from before this attempt, and only then is the
        // count raised.
        track(BiometryUploadEvent(Failed(code, message, retryCount), BiometryType.SELFIE))
        incrementRetryCount()
        // Going back before navigating means the error screen is opened after this screen is left,
        // not stacked above it.
        navigation.back()
        navigation.navigateTo(destination)
    }

    private fun getErrorScreenData(mErrorCode: Int, context: Context): ErrorScreenInputData {
        // The codes -2 and 408 get the text asking the user to check their connection; every other
        // code gets the generic unexpected-error text.
        return when (mErrorCode) {
            -2, 408 -> {
                prepareBaseErrorScreenData(
                    iconId = R.drawable.ic_error_other,
                    error = context.getString(R.string.label_something_went_wrong),
                    errorDescription = context.getString(R.string.label_check_your_internet),
                    primaryCTALabel = context.getString(R.string.label_try_again),
                )
            }
            else -> {
                prepareBaseErrorScreenData(
                    iconId = R.drawable.ic_error_other,
                    error = context.getString(R.string.label_something_went_wrong),
                    errorDescription = context.getString(R.string.label_unexpected_error),
                    primaryCTALabel = context.getString(R.string.label_try_again),
                )
            }
        }
    }

    companion object {
        private const val ARG_PATH = "ARG_PATH"
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

        /**
         * Only the path is put in the bundle; the retry count is added to it later, the first time
         * handleError runs.
         */
        fun destination(pPhotoPath: String) = MatiDestination(
            actionId = R.id.to_selfieUpload,
            args = Bundle().apply { putString(ARG_PATH, pPhotoPath) },
        )
    }
}
