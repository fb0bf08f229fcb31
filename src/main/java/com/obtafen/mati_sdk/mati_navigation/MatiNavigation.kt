/*
 * Runs the verification flow inside VerificationActivity by mapping each step of the view model's
 * verification flow to a navigation destination and walking the steps by index. startVerification
 * logs the start, shows a restriction screen if the connection data carries a VPN or country
 * error, and otherwise opens step 0. openNextStep then moves forward one step, or shows the
 * success screen after the last one. The current step index is the shared state; it is saved and
 * restored through the SavedStateRegistry so a recreated activity resumes at the same step.
 * cancelVerification and finishVerification log the outcome and close the activity with a result
 * that carries the identity and verification ids.
 */
package com.obtafen.mati_sdk.mati_navigation

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import com.obtafen.mati_sdk.MatiSdk
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.BiometryUploadEvent
import com.obtafen.mati_sdk.analytics.events.Started
import com.obtafen.mati_sdk.analytics.events.Verification
import com.obtafen.mati_sdk.analytics.events.VerificationCanceled
import com.obtafen.mati_sdk.analytics.events.VerificationPassed
import com.obtafen.mati_sdk.analytics.events.VerificationStarted
import com.obtafen.mati_sdk.models.clean.CustomDoc
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.models.clean.Document
import com.obtafen.mati_sdk.models.clean.input.InputError
import com.obtafen.mati_sdk.models.clean.verification.biometryType
import com.obtafen.mati_sdk.models.clean.verification.documentUploadSteps
import com.obtafen.mati_sdk.ui.BiometryUpload
import com.obtafen.mati_sdk.ui.DocumentVerificationStep
import com.obtafen.mati_sdk.ui.ESignVerificationStep
import com.obtafen.mati_sdk.ui.EmailVerification
import com.obtafen.mati_sdk.ui.SmsUpload
import com.obtafen.mati_sdk.ui.BiometryType
import com.obtafen.mati_sdk.ui.WebVerificationStep
import com.obtafen.mati_sdk.ui.common.ExitFragment
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.common.VerificationSuccessFragment
import com.obtafen.mati_sdk.ui.doc_hint.DocumentHintFragment
import com.obtafen.mati_sdk.ui.document.CountriesRepo
import com.obtafen.mati_sdk.ui.document.SelectCountryFragment
import com.obtafen.mati_sdk.ui.document.SelectDocumentFragment
import com.obtafen.mati_sdk.ui.email.email_submission.EmailSubmissionFragment
import com.obtafen.mati_sdk.ui.esign.ESignHostFragment
import com.obtafen.mati_sdk.ui.iprestrictions.IpCountryRestrictedFragment
import com.obtafen.mati_sdk.ui.iprestrictions.VpnDetectedFragment
import com.obtafen.mati_sdk.ui.liveness.LivenessFragment
import com.obtafen.mati_sdk.ui.liveness.VoiceLivenessFragment
import com.obtafen.mati_sdk.ui.phonevalidation.PhoneInputFragment
import com.obtafen.mati_sdk.ui.selfie.SelfieHintFragment
import com.obtafen.mati_sdk.ui.verification.VerificationActivity
import com.obtafen.mati_sdk.ui.verification.VerificationVm
import com.obtafen.mati_sdk.ui.web.WebVerificationFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.max

/**
 * Acts as the SavedStateProvider for its own step index, registered under PROVIDER once
 * registryOwner reaches ON_CREATE.
 */
internal class MatiNavigation(
    val activity: VerificationActivity,
    val verificationVm: VerificationVm,
    private val registryOwner: SavedStateRegistryOwner
) : SavedStateRegistry.SavedStateProvider, KoinComponent {
    /**
     * Resolved through Koin. supportedCountries reads it during construction, so CountriesRepo
     * must already be available in Koin when this object is built.
     */
    private val countriesRepo: CountriesRepo by inject()

    /**
     * The lookup is deferred until the first navigation, so the activity's layout must contain
     * nav_host_fragment by then.
     */
    private val navController: NavController by lazy { Navigation.findNavController(activity, R.id.nav_host_fragment) }
    /**
     * -1 means no step has been opened yet. openNextStep then opens step 0, and cancelVerification
     * clamps the index to 0.
     */
    private var currentVerificationStepIdx = -1
    /**
     * A getter, so every use reads the view model's current flow.
     */
    private val verificationFlow get() = verificationVm.verificationFlow
    /**
     * Computed once at construction. When it holds exactly one country, single-document steps get
     * that country assigned automatically.
     */
    private val supportedCountries = countriesRepo.filterSupported(verificationFlow.supportedCountries)
    /**
     * Re-evaluated on each access. It finds the input whose id is "connection-data" and yields its
     * error, or null if there is no such input or it has no error.
     */
    private val restrictionError: InputError? get() = verificationVm.inputsFlow
        .value
        .find { it.id == "connection-data" }
        ?.error

    init {
        // The observer is added in init, but registration waits for ON_CREATE, when the registry
        // can restore state.
        registryOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Every other lifecycle event is ignored, so registration and restore happen only
                // once per creation.
                if (event != Lifecycle.Event.ON_CREATE) return
                registryOwner.savedStateRegistry.registerSavedStateProvider(PROVIDER, this@MatiNavigation)
                // Returns null on a fresh start, leaving the index at -1. After recreation it
                // returns the bundle built by saveState.
                registryOwner.savedStateRegistry.consumeRestoredStateForKey(PROVIDER)
                    ?.let {
                        currentVerificationStepIdx = it.getInt(ARG_VERIFICATION_STEP_IDX)
                    }
            }
        })
    }

    /**
     * Below API 23 permissions are granted at install time, so only newer versions are asked.
     */
    fun checkPermission(permission: String): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * first() throws if the flow has no steps. Analytics are logged before any restriction check,
     * so a blocked start is still tracked as started.
     */
    fun startVerification() {
        track(
            Verification(
                verificationState = VerificationStarted(),
                verificationStep = verificationFlow.verificationSteps.first(),
                requiredDocuments = verificationFlow
                    .documentUploadSteps
                    .map { it.map(Document::id) },
                requiredDocumentsCount = verificationFlow.verificationSteps.size,
                biometryType = verificationFlow.biometryType,
            )
        )
        // A VPN or restricted-country code sends the user to the matching screen with the error's
        // criticality and returns without opening any step. Any other code, or no error at all,
        // falls through to step 0.
        when (restrictionError?.code) {
            "connectionData.vpnDetected" -> {
                navigateTo(
                    VpnDetectedFragment.destination(
                        isCritical = restrictionError!!.isCritical,
                    )
                )
                return
            }
            "connectionData.restricted" -> {
                navigateTo(
                    IpCountryRestrictedFragment.destination(
                        isCritical = restrictionError!!.isCritical,
                    )
                )
                return
            }
            else -> {}
        }
        openVerificationStep(0)
    }

    /**
     * The index is stored before the destination is built, so openNextStep and cancelVerification
     * see this step. An index outside verificationSteps throws.
     */
    fun openVerificationStep(verificationStepIdx: Int) {
        currentVerificationStepIdx = verificationStepIdx
        val verificationStep = verificationFlow.verificationSteps[verificationStepIdx]
        val destination = when (verificationStep) {
            is ESignVerificationStep -> ESignHostFragment.destination()
            is DocumentVerificationStep -> when (verificationStep.acceptableDocuments.size) {
                1 -> verificationStep.acceptableDocuments.first().let { doc ->
                    val isSkippable =
                        (doc as? CustomDoc)?.skippable == true
                    // With exactly one supported country, the document's country is set on the
                    // shared doc object. The repo then decides whether region selection is still
                    // needed; if not, the hint for page 1 opens. With zero or several countries,
                    // the user picks a country.
                    if (supportedCountries.size == 1) {
                        doc.country = supportedCountries.first()
                        if (countriesRepo.shouldShowSelectRegion(doc.country!!.code, doc)) SelectCountryFragment.destination(
                            doc = doc,
                            documentGroup = verificationStep.group,
                            skippable = isSkippable,
                        )
                        else DocumentHintFragment.destination(
                            docPage = DocPage(doc, 1),
                            documentGroup = verificationStep.group,
                            skippable = isSkippable,
                        )
                    } else SelectCountryFragment.destination(
                        doc = doc,
                        documentGroup = verificationStep.group,
                        skippable = isSkippable,
                    )
                }
                else -> SelectDocumentFragment.destination(verificationStep)
            }
            is BiometryUpload -> {
                // The upload start is logged before the screen is chosen. It is logged even for
                // biometry types that fall through to ExitFragment.
                track(BiometryUploadEvent(uploadState = Started(), mediaType = verificationStep.biometryType))
                when (verificationStep.biometryType) {
                    BiometryType.SELFIE_VIDEO -> LivenessFragment.destination()
                    BiometryType.VOICE_LIVENESS -> VoiceLivenessFragment.destination()
                    BiometryType.SELFIE -> SelfieHintFragment.destination()
                    else -> ExitFragment.destination()
                }
            }
            is SmsUpload -> PhoneInputFragment.destination(
                optional = verificationStep.optional,
                attemptsDelayMs = verificationStep.timeoutMs,
            )
            is EmailVerification -> EmailSubmissionFragment.destination(
                isOptional = verificationStep.optional,
                verificationStep.attemptLimit,
                verificationStep.coolDown
            )
            is WebVerificationStep -> WebVerificationFragment.destination(verificationStep.type)
            else -> ExitFragment.destination()
        }
        // Marks the screen as the start of a new step. The success destination in openNextStep
        // sets the same flag.
        destination.args.putBoolean(KYCBaseFragment.ARG_NEW_STEP_STARTED, true)
        navigateTo(destination)
    }

    /**
     * For example, with 3 steps, index 2 leads to the success screen and index 0 opens step 1.
     * From -1 it opens step 0.
     */
    fun openNextStep() {
        if (currentVerificationStepIdx == verificationFlow.verificationSteps.lastIndex)
            VerificationSuccessFragment
                .destination()
                .also { it.args.putBoolean(KYCBaseFragment.ARG_NEW_STEP_STARTED, true); navigateTo(it) }
        else openVerificationStep(currentVerificationStepIdx + 1)
    }

    /**
     * Each destination carries its own action id and argument bundle, so every screen change goes
     * through this navController call.
     */
    fun navigateTo(destination: MatiDestination) {
        navController.navigate(destination.actionId, destination.args)
    }

    /**
     * Pops one entry from the navigation back stack. currentVerificationStepIdx is not changed.
     */
    fun back() {
        navController.popBackStack()
    }

    /**
     * Analytics are skipped when there are no steps, so indexing cannot fail. The activity still
     * closes as cancelled.
     */
    fun cancelVerification() {
        verificationFlow.takeIf { it.verificationSteps.isNotEmpty() }
            ?.let {
                // max maps the initial -1 to step 0. For example, a cancel before any step opens
                // is reported against the first step.
                track(
                    Verification(
                        verificationState = VerificationCanceled(),
                        verificationStep = it.verificationSteps[max(currentVerificationStepIdx, 0)],
                        requiredDocuments = it
                            .documentUploadSteps
                            .map { it.map(Document::id) },
                        requiredDocumentsCount = it.verificationSteps.size,
                        biometryType = it.biometryType,
                    )
                )
            }
        finishWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * Always reports the last step as the passed step, whatever currentVerificationStepIdx is.
     * last() throws if the flow has no steps.
     */
    fun finishVerification() {
        track(
            Verification(
                verificationState = VerificationPassed(),
                verificationStep = verificationFlow.verificationSteps.last(),
                requiredDocuments = verificationFlow
                    .documentUploadSteps
                    .map { it.map(Document::id) },
                requiredDocumentsCount = verificationFlow.verificationSteps.size,
                biometryType = verificationFlow.biometryType,
            )
        )
        finishWithResult(Activity.RESULT_OK)
    }

    /**
     * Both cancel and finish return the ids from the view model's prefetched data, so the caller
     * gets them whatever the outcome.
     */
    private fun finishWithResult(result: Int) {
        val intent = Intent().apply {
            putExtra(MatiSdk.ARG_IDENTITY_ID, verificationVm.prefetchedData.identityId)
            putExtra(MatiSdk.ARG_VERIFICATION_ID, verificationVm.prefetchedData.verificationId)
        }
        activity.apply {
            setResult(result, intent)
            finish()
        }
    }

    /**
     * Called by the registry when state is saved. It stores the index that the init observer reads
     * back on the next ON_CREATE.
     */
    override fun saveState() = bundleOf(ARG_VERIFICATION_STEP_IDX to currentVerificationStepIdx)

    companion object {
        // The same key is used both to register the provider and to consume the restored bundle.
        private const val PROVIDER = "MatiNavigation"
        private const val ARG_VERIFICATION_STEP_IDX = "ARG_VERIFICATION_STEP_IDX"
    }
}
