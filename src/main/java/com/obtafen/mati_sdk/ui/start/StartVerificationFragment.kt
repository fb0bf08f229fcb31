/*
 * Shows the start screen of a verification flow: a list describing each step, a start button, and
 * a terms line with two tappable links. The steps come from the inherited verificationFlow.
 * onCreate logs a started event, and onViewCreated either routes an empty flow to an error screen
 * or fills the list and wires the buttons. The primary button starts the verification, and the
 * system back button cancels it.
 */
package com.obtafen.mati_sdk.ui.start

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.events.Verification
import com.obtafen.mati_sdk.analytics.events.VerificationStarted
import com.obtafen.mati_sdk.databinding.FragmentStartVerificationBinding
import com.obtafen.mati_sdk.managers.prefetch.PrefetchDataHolder
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.verification.biometryType
import com.obtafen.mati_sdk.models.clean.verification.documentUploadSteps
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.phonevalidation.AttemptsExhaustedFragment
import com.obtafen.mati_sdk.ui.utils.LocaleManager
import com.obtafen.mati_sdk.ui.utils.view_binding.FragmentViewBindingProperty
import com.obtafen.mati_sdk.widgets.MatiToolbar
import org.koin.android.ext.android.inject

class StartVerificationFragment : KYCBaseFragment(R.layout.fragment_start_verification) {

    companion object {
        private const val TERMS_AND_CONDITIONS_LINK = "https://vendor.example/termsofservice"
        private const val PRIVACY_POLICY_LINK = "https://vendor.example/privacypolicy"

        fun destination() = MatiDestination(
            actionId = R.id.startVerificationFragment,
            args = bundleOf()
        )
    }

    override val screenName: String
        get() = "verificationStart"

    /**
     * The factory calls requireView(), so the binding can only be read while the fragment has a
     * view, from onViewCreated onwards.
     */
    private val binding: FragmentStartVerificationBinding by FragmentViewBindingProperty { fragment: Fragment ->
        FragmentStartVerificationBinding.bind(fragment.requireView())
    }

    private val prefetchDataHolder: PrefetchDataHolder by inject()

    override fun configureToolbar(toolbar: MatiToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setLanguage(LocaleManager.languageId)
        verificationFlow.logoUrl?.let { toolbar.setLogo(it) }
        // The language chooser is shown when no fixed language is configured, and also when config
        // itself is null, since the safe call then yields null.
        toolbar.setChooseLanguageVisible(
            prefetchDataHolder.prefetchedData.config?.fixedLanguage == null
        )
        // There is no back arrow, so leaving this screen goes through the back-press callback
        // registered in onViewCreated.
        toolbar.setBackImageVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no steps there is no first step to report, so tracking is skipped. onViewCreated
        // then sends the user to the invalid-configuration screen.
        val flowFirstStep = verificationFlow
            .verificationSteps.firstOrNull() ?: return
        // The event carries the first step, the document ids grouped per upload step, the total
        // number of steps and the biometry type.
        track(
            Verification(
                verificationState = VerificationStarted(),
                verificationStep = flowFirstStep,
                requiredDocuments = verificationFlow.documentUploadSteps.map { it.map { it.id } },
                requiredDocumentsCount = verificationFlow.verificationSteps.size,
                biometryType = verificationFlow.biometryType
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This check runs before any view setup, and returning here stops the adapter and
        // listeners from being installed.
        if (verificationFlow.verificationSteps.isEmpty()) {
            navigation.navigateTo(
                AttemptsExhaustedFragment.destination(
                    AttemptsExhaustedFragment.Error.INVALID_CONFIGURATION
                )
            )
            return
        }

        binding.verificationStepsRV.adapter = VerificationStepDescriptionAdapter(
            verificationFlow
        )
        // Steps are laid out horizontally when the flow has exactly two kinds of steps
        (binding.verificationStepsRV.layoutManager as LinearLayoutManager).orientation =
            if (verificationFlow.verificationSteps.map { it::class }.toSet().size == 2) {
                // For example, steps [document, document, selfie] give the class set
                // {DocumentVerificationStep, BiometryUpload} of size 2, so the list is horizontal.
                // One class or three distinct classes give a vertical list.
                LinearLayoutManager.HORIZONTAL
            } else {
                LinearLayoutManager.VERTICAL
            }
        setupTerms()

        binding.actionPrimary.setOnClickListener {
            track(
                UserAction(
                    uiElement = "primaryButton",
                    userActionType = Clicked(),
                    currentScreen = screenName
                )
            )
            navigation.startVerification()
        }

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // It is enabled from the start, so every back press cancels the whole verification instead
        // of popping this screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.cancelVerification()
                }
            }
        )
    }

    private fun setupTerms() {
        val link1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_AND_CONDITIONS_LINK))
                startActivity(browserIntent)
            }
        }
        val link2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_LINK))
                startActivity(browserIntent)
            }
        }

        // Both labels must appear verbatim inside the agreement text in every translation for the
        // spans to land on them. Their order matches the span array.
        setClickableString(
            wholeValue = getString(R.string.label_mati_agreement),
            textView = binding.termsAndConditionsTvStartVerificationFrag,
            clickableValue = arrayOf(
                getString(R.string.label_user_terms_and_cond),
                getString(R.string.label_mati_privacy_notice)
            ),
            clickableSpans = arrayOf(link1, link2)
        )
    }

    private fun setClickableString(
        wholeValue: String,
        textView: TextView,
        clickableValue: Array<String>,
        clickableSpans: Array<ClickableSpan>
    ) {
        val sb = SpannableString(wholeValue)
        // The i-th string gets the i-th span, so both arrays must line up. indexOf finds only the
        // first occurrence. For example, in "Accept Terms and Privacy", "Terms" starts at 7 and
        // the span covers 7 to 12.
        clickableValue.forEachIndexed { index, link ->
            val start = wholeValue.indexOf(link)
            sb.setSpan(
                clickableSpans[index],
                start,
                start + link.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // A transparent highlight hides the colored block that would otherwise flash over a tapped
        // span.
        textView.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod forwards taps to ClickableSpan.onClick. Without it the links render
        // but do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(sb, TextView.BufferType.SPANNABLE)
    }
}
