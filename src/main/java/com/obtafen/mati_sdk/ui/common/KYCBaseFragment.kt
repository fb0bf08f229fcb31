/*
 * Gives shared behaviour to verification screens hosted by VerificationActivity, and each subclass
 * supplies a layout and a screen name. On creation the base logs the screen as opened or reopened.
 * When the view is ready it sets up the activity toolbar, styles every primary button from
 * prefetched config and installs back handling. Navigation, the view model and the flow all come
 * from the hosting activity, so they work only while the fragment is attached to one. Two suspend
 * helpers turn failed transformations into a navigation to the error screen on the main thread.
 */
package com.obtafen.mati_sdk.ui.common

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Navigation
import com.obtafen.mati_sdk.analytics.events.NavigationState
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.logger.LoggerFactory
import com.obtafen.mati_sdk.mati_navigation.MatiNavigation
import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.verification.VerificationFlow
import com.obtafen.mati_sdk.ui.error.BaseErrorFragment
import com.obtafen.mati_sdk.ui.error.prepareMediaErrorScreenData
import com.obtafen.mati_sdk.ui.utils.BitmapTransformation
import com.obtafen.mati_sdk.ui.utils.PdfToImageTransformation
import com.obtafen.mati_sdk.ui.utils.findPrimaries
import com.obtafen.mati_sdk.ui.utils.setUpMainActionButton
import com.obtafen.mati_sdk.ui.verification.VerificationActivity
import com.obtafen.mati_sdk.ui.verification.VerificationVm
import com.obtafen.mati_sdk.widgets.MatiToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class KYCBaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    companion object {
        const val ARG_NEW_STEP_STARTED = "ARG_NEW_STEP_STARTED"
    }

    /**
     * Default for handleFullDiskSpaceOrElse: 150 × 1024 × 1024 = 157,286,400 bytes.
     */
    private val MIN_REQUIRED_BYTES = 150L * 1024L * 1024L

    /**
     * Before attach the context is null and this yields null; a host that is not a
     * VerificationActivity throws ClassCastException.
     */
    internal val verificationActivity
        get() = context as VerificationActivity?

    internal val navigation: MatiNavigation by lazy { verificationActivity!!.navigation }

    /**
     * This is resolved on each read, and the !! throws when the fragment is detached.
     */
    internal val verificationVm: VerificationVm
        get() = verificationActivity!!.verificationVm

    protected val verificationFlow: VerificationFlow
        get() = verificationVm.verificationFlow

    /**
     * Missing arguments and a missing key both give false; the value is read once and then cached.
     */
    protected val newStepStarted by lazy {
        arguments?.getBoolean(ARG_NEW_STEP_STARTED, false) ?: false
    }

    abstract val screenName: String

    open fun configureToolbar(toolbar: MatiToolbar) {
        toolbar.changeTheme(MatiToolbar.Theme.LIGHT)
        // A screen that starts a new step hides the back arrow, so the user cannot return to the
        // previous step from it.
        toolbar.setBackImageVisible(!newStepStarted)
        toolbar.setCloseImageVisible(true)
        toolbar.setChooseLanguageVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null savedInstanceState means a first creation (OPENED); after recreation from saved
        // state it logs REOPENED.
        track(
            Navigation(
                currentScreen = screenName,
                navigationState = if (savedInstanceState == null) NavigationState.OPENED else NavigationState.REOPENED
            )
        )
    }

    /**
     * Enabled from the start. With ARG_NEW_STEP_STARTED set, back opens the exit confirmation
     * instead of the previous screen.
     */
    protected val blockBackToPreviousStep = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (newStepStarted) {
                navigation.navigateTo(ExitFragment.destination())
            } else {
                navigation.back()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoggerFactory.logInfo("$screenName screen opened")
        configureToolbar(verificationActivity!!.toolbar)
        // search for.. ie: action_primary, and apply global config to that button
        //always apply to all.. even if doesn't exists
        (view as? ViewGroup)?.findPrimaries()?.forEach {
            it.setUpMainActionButton(
                verificationVm.prefetchedData.config
            )
        }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack a second copy.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            blockBackToPreviousStep
        )
    }

    /**
     * Returns null and never runs the action when no activity is attached.
     */
    internal fun handleFullDiskSpaceOrElse(
        requiredBytes: Long = MIN_REQUIRED_BYTES, action: () -> Unit
    ) = verificationActivity?.handleFullDiskSpaceOrElse(requiredBytes, action)

    //returns true if error shown
    internal suspend fun showErrorIfFailure(pdfToImageTransformation: PdfToImageTransformation): Boolean {
        if (pdfToImageTransformation is PdfToImageTransformation.PdfTransformationError) {
            val mediaVerificationError = MediaVerificationError.DOCUMENT_PDF_TRANSFORMATION_FAILURE
            // Navigation is issued on the main dispatcher whatever dispatcher the caller suspends
            // from, and the function returns only after it.
            withContext(Dispatchers.Main) {
                // Inside run, title is the error's own string resource.
                mediaVerificationError.run {
                    navigation.navigateTo(
                        BaseErrorFragment.destination(
                            fragmentArgument = prepareMediaErrorScreenData(
                                title = getString(title),
                                primaryCTALabel = getString(R.string.label_try_again),
                            )
                        )
                    )
                }
            }
            return true
        }
        return false
    }

    //returns true if show error screen
    internal suspend fun showErrorIfFailure(bitmapTransformation: BitmapTransformation): Boolean {
        // The else branch returns false from the whole function, so successful results trigger no
        // navigation.
        val error = when (bitmapTransformation) {
            is BitmapTransformation.BitmapDecodingError -> MediaVerificationError.BITMAP_DECODING_ERROR
            is BitmapTransformation.SmallImageError -> MediaVerificationError.DOCUMENT_SMALL_IMAGE_SIZE
            else -> return false // no errors
        }
        withContext(Dispatchers.Main) {
            error.run {
                navigation.navigateTo(
                    BaseErrorFragment.destination(
                        fragmentArgument = prepareMediaErrorScreenData(
                            title = getString(title),
                            primaryCTALabel = getString(R.string.label_try_again),
                        )
                    )
                )
            }
        }
        return true
    }

}
