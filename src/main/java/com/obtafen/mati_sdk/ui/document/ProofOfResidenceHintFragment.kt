/*
 * Shows a proof-of-residence hint screen for one document page, which is read lazily from the
 * arguments that destination writes. onViewCreated fills in the title, a country/region subtitle,
 * a hint chosen by document type, and a validity hint set three months before today. It then wires
 * up two actions. The primary action opens the document camera with the same page and group. The
 * secondary action is hidden when the verification flow denies gallery uploads; otherwise it
 * starts a picker limited to image and PDF types, and the picked item goes to
 * ItemPickResultCallback.
 */
package com.obtafen.mati_sdk.ui.document

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.obtafen.mati_sdk.Constants
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.databinding.FragmentPorHintBinding
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.clean.DocPage
import com.obtafen.mati_sdk.models.clean.DocPageStep
import com.obtafen.mati_sdk.models.clean.PorType
import com.obtafen.mati_sdk.models.clean.ProofOfResidency
import com.obtafen.mati_sdk.setSingleClickListener
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment
import com.obtafen.mati_sdk.ui.utils.GetContentForMimeTypes
import com.obtafen.mati_sdk.ui.utils.ImagePicker
import com.obtafen.mati_sdk.ui.utils.loadImageResource
import com.obtafen.mati_sdk.ui.utils.pickImage
import com.obtafen.mati_sdk.ui.utils.view_binding.viewBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class ProofOfResidenceHintFragment :
    KYCBaseFragment(R.layout.fragment_por_hint),
    ImagePicker {
    override val screenName: String = "proofOfResidencyHint"
    private val binding by viewBinding(FragmentPorHintBinding::bind)

    companion object {
        // These keys must match between destination, which writes them, and the lazy docPage and
        // group properties, which read them.
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"

        private const val VALIDITY_DATE_FORMAT = "d MMM, yyyy"
        // The value is negative so that Calendar.add moves the date back, giving a cutoff three
        // months before now.
        private const val MONTHS_TO_BE_VALID = -3

        @JvmStatic
        fun destination(
            docPage: DocPage<ProofOfResidency>,
            group: Int
        ): MatiDestination {
            return MatiDestination(
                R.id.to_proofOfResidencyHint,
                Bundle().apply {
                    putParcelable(ARG_DOC_PAGE, docPage)
                    putInt(ARG_DOCUMENT_GROUP, group)
                }
            )
        }
    }

    /**
     * Type erasure makes the cast unchecked. A page of another document type passes here and fails
     * only when its document is used as ProofOfResidency. A missing argument throws at the !!.
     */
    @Suppress("UNCHECKED_CAST")
    val docPage by lazy {
        requireArguments().getParcelable<Parcelable>(ARG_DOC_PAGE)!!
            as DocPage<ProofOfResidency>
    }

    val group by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }

    /**
     * This is a property initializer because activity result launchers must be registered before
     * the fragment is created.
     */
    override val itemPickResultLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        GetContentForMimeTypes()
            .apply { mimeTypes = arrayOf(Constants.MIME_TYPE_IMAGE, Constants.MIME_TYPE_PDF) },
        ItemPickResultCallback(this)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // region Text
        val porDocument = docPage.document
        // A null porType throws here, before the hint selection below.
        binding.titleTv.text = requireContext().getString(porDocument.porType!!.titleRes)
        binding.subtitleTv.text =
            if (porDocument.region.isNullOrBlank()) {
                String.format("%s", porDocument.country!!.name)
            } else {
                String.format("%s, %s", porDocument.country!!.name, porDocument.region)
            }
        // endregion

        // region Illustration
        binding.mainIv.loadImageResource(R.drawable.ic_proof_noborder)
        // endregion

        // region Hints
        binding.secondHintTv.text = when (porDocument.porType) {
            PorType.UTILITY_BILL -> getString(R.string.select_por_second_hint_utility_bill)
            PorType.BANK_STATEMENT -> getString(R.string.select_por_second_hint_bank_statement)
            else -> throw NoWhenBranchMatchedException()
        }
        setUpValidityHint()
        // endregion

        // region Actions
        with(binding.actionPrimaryText) { text = requireContext().getString(R.string.label_take_photo) }
        binding.actionPrimary.setSingleClickListener {
            track(UserAction("primaryButton", Clicked(), screenName))

            // The camera receives the same page and group, so the capture stays tied to this
            // document.
            navigation.navigateTo(
                DocumentCameraFragment.destination(docPage, group)
            )
        }

        setUpSecondaryAction()
        binding.actionSecondaryImage.loadImageResource(R.drawable.ic_attachfileicon)
        with(binding.actionSecondaryText) {
            text =
                requireContext().getString(R.string.label_attach_file)
        }
        // endregion
    }

    private fun setUpSecondaryAction() {
        with(binding.actionSecondary) {
            // When the flag is set, the button is hidden and no click listener is attached.
            if (verificationFlow.denyUploadsFromMobileGallery) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setSingleClickListener {
                    track(UserAction("pickFromGalleryButton", Clicked(), screenName))

                    pickImage()
                }
            }
        }
    }

    private fun setUpValidityHint() {
        val validityTextLabel = getString(R.string.label_por_document_validity)
        val validityTextValue = SpannableString(
            "$validityTextLabel ${getValidityDate()}"
        ).apply {
            // Bold runs from the end of the label to the end of the text. With a 10-character
            // label, characters 10 onward are bold: the space and the date.
            setSpan(
                StyleSpan(Typeface.BOLD),
                validityTextLabel.length,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.validityHintTv.text = validityTextValue
    }

    @SuppressLint("SimpleDateFormat")
    private fun getValidityDate(): String {
        // Uses the default locale, so the abbreviated month name follows the device language.
        val sdf = SimpleDateFormat(VALIDITY_DATE_FORMAT, Locale.getDefault())
        val calendar = Calendar.getInstance()
        // Calendar.add clamps the day of the month. A 31st moved back three months into a shorter
        // month lands on that month's last day.
        calendar.add(Calendar.MONTH, MONTHS_TO_BE_VALID)
        return sdf.format(calendar.time)
    }
}
