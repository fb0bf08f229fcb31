/*
 * Shows the screen that follows a failed document upload, with an image, a title and a subtitle
 * chosen from an error code string. destination packs the document type id, the front/back flag
 * and the error code into a navigation bundle, and the lazy fields read them back from the
 * fragment arguments. onViewCreated first labels the screen from the document type, then, if an
 * error code is present, setupErrorView overwrites the title, subtitle and image with text for
 * that code. The primary button logs a click and navigates back so the user can try the capture
 * again.
 */
package com.obtafen.mati_sdk.ui.document

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.analytics.events.Clicked
import com.obtafen.mati_sdk.analytics.events.UserAction
import com.obtafen.mati_sdk.analytics.track
import com.obtafen.mati_sdk.mati_navigation.MatiDestination
import com.obtafen.mati_sdk.models.DocumentType
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment

internal class DocumentUploadErrorFragment : KYCBaseFragment(R.layout.frag_doc_upload_error) {

    /**
     * Reported as the screen name in the analytics event sent when the primary button is clicked.
     */
    override val screenName = "uploadError"

    interface OnActionListener {
        fun onRetakeIneSelected()
    }

    companion object {

        /**
         * These keys are shared by destination and the lazy readers below, so a key changed in one
         * place must change in the other.
         */
        private const val EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE"
        private const val EXTRA_KEY_ERROR_MESSAGE = "EXTRA_KEY_ERROR_MESSAGE"
        private const val EXTRA_KEY_FRONT_SIDE = "EXTRA_KEY_FRONT_SIDE"

        /**
         * A null document type leaves its key out of the bundle, so the later getString for it
         * yields null; a null error message is stored as null, which later skips setupErrorView.
         */
        fun destination(pDocType: DocumentType?, pIsFrontSide: Boolean, pErrorMessage: String?) = MatiDestination(
            R.id.to_documentUploadError,
            Bundle().apply {
                pDocType?.let { putString(EXTRA_KEY_TYPE, it.id) }
                putString(EXTRA_KEY_ERROR_MESSAGE, pErrorMessage)
                putBoolean(EXTRA_KEY_FRONT_SIDE, pIsFrontSide)
            }
        )
    }

    /**
     * Lazy, so arguments are read on first use in onViewCreated; requireArguments throws if the
     * fragment was created without a bundle.
     */
    private val documentType by lazy { DocumentType.fromId(requireArguments().getString(EXTRA_KEY_TYPE)) }

    private val mErrorMessage by lazy { requireArguments().getString(EXTRA_KEY_ERROR_MESSAGE) }

    /**
     * getBoolean gives false when the key is missing, so a bundle without it is treated as the
     * back side.
     */
    private val mIsFrontSide by lazy { requireArguments().getBoolean(EXTRA_KEY_FRONT_SIDE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val mainIV = view.findViewById<ImageView>(R.id.main_iv_doc_upload_error_frag)
        val innerSubtitleTV = view.findViewById<TextView>(R.id.inner_subtitle_tv_doc_upload_error_frag)
        val innerTitleTV = view.findViewById<TextView>(R.id.inner_title_tv_doc_upload_error_frag)
        val actionTV = view.findViewById<TextView>(R.id.action_primary)


        actionTV.text = requireContext().getString(R.string.label_try_again)

        // The click is tracked before navigating back, while the fragment is still attached.
        actionTV.setOnClickListener {
            track(UserAction("primaryButton", Clicked(), screenName))
            navigation.back()
        }

        // With no resolved document type, both text views keep whatever the layout sets.
        documentType?.let { docType ->

            if (docType.bothSidesNeeded()) {

                innerSubtitleTV.text = requireContext().getString(docType.titleRes)
                innerTitleTV.text = requireContext().getString(
                    if (mIsFrontSide) R.string.label_front_side else R.string.label_back_side)

            } else
                innerTitleTV.text = requireContext().getString(docType.titleRes)
        }

        // Runs after the document labels so the error texts replace them; reversing the order
        // would hide the error behind the document name.
        if (mErrorMessage != null)
            setupErrorView(innerTitleTV, innerSubtitleTV, mainIV)

    }

    /**
     * Maps the error code to a drawable and two strings; codes not listed fall to the generic
     * branch.
     */
    private fun setupErrorView(titleText: TextView, subTitleText: TextView, image: ImageView) {

        mErrorMessage?.let {
            when(it) {
                "documentPhoto.identicalImages" -> {
                    image.setImageResource(R.drawable.ic_similar_doc_error)
                    titleText.text = requireContext().getString(R.string.baseErrorScreenfileMatchErrortitle)
                    subTitleText.text = requireContext().getString(R.string.baseErrorScreenfileMatchErrordescription)
                }
                "documentPhoto.grayscaleImage" -> {
                    image.setImageResource(R.drawable.ic_physical_doc_error)
                    titleText.text = requireContext().getString(R.string.label_physical_error_title)
                    subTitleText.text = requireContext().getString(R.string.label_physical_error_description)
                }
                "documentPhoto.similarImages" -> {
                    image.setImageResource(R.drawable.ic_similar_doc_error)
                    titleText.text = requireContext().getString(R.string.baseErrorScreenfileMatchErrortitle)
                    subTitleText.text = requireContext().getString(R.string.baseErrorScreenfileMatchErrordescription)
                }
                "documentPhoto.screenPhoto" -> {
                    image.setImageResource(R.drawable.ic_physical_doc_error)
                    titleText.text = requireContext().getString(R.string.label_physical_error_title)
                    subTitleText.text = requireContext().getString(R.string.label_physical_error_description)
                }
                "VoiceLivenessTimeout" -> {
                    image.setImageResource(R.drawable.ic_timeout_error)
                    titleText.text = requireContext().getString(R.string.label_error_vl_timeout)
                    // The subtitle is cleared so the document name set in onViewCreated does not
                    // linger under the timeout message.
                    subTitleText.text = ""
                }
                "voiceVideo.noFace" -> {
                    image.setImageResource(R.drawable.ic_noface_vl_error)
                    titleText.text = requireContext().getString(R.string.label_error_vl_noface)
                    // setText with a resource id has the same effect as the getString calls used
                    // in the other branches.
                    subTitleText.setText(R.string.label_error_vl_noface_description)
                }
                "documentPhoto.noDocument" -> {
                    image.setImageResource(R.drawable.ic_nofaceindocerrorimage)
                    titleText.text = requireContext().getString(R.string.label_nodocument_error_title)
                    subTitleText.text = requireContext().getString(R.string.label_nodocument_error_description)
                }
                // Country mismatch error
                "documentPhoto.countryMismatch" -> {
                    image.setImageResource(R.drawable.ic_error_country_mismatch)
                    titleText.text = requireContext().getString(R.string.label_country_mismatch_error_title)
                    subTitleText.text = requireContext().getString(R.string.label_country_mismatch_error_description)
                }
                "documentPhoto.smallImageSize" -> {
                    image.setImageResource(R.drawable.ic_large_file_error)
                    titleText.text = requireContext().getString(R.string.label_select_image_larger_then)
                    subTitleText.text = ""
                }
                "413" -> {
                    titleText.text = requireContext().getString(R.string.label_large_image_error)
                    subTitleText.text = requireContext().getString(R.string.label_select_image_smaller_then)
                    image.setImageResource(R.drawable.ic_large_file_error)
                }
                "documentPhoto.badText", "documentPhoto.blurryText" -> {
                    titleText.text = requireContext().getString(R.string.label_doc_text_not_detected)
                    subTitleText.text = requireContext().getString(R.string.label_make_sure_picture_is_clear)
                    image.setImageResource(R.drawable.ic_notext_doc_error)
                }
                "documentPhoto.noFace" -> {
                    titleText.text = requireContext().getString(R.string.label_doc_face_not_detected)
                    subTitleText.text = requireContext().getString(R.string.label_make_sure_face_is_visible)
                    image.setImageResource(R.drawable.ic_noface_doc_error)
                }
                else -> {
                    image.setImageResource(R.drawable.ic_error_other)
                    titleText.text = requireContext().getString(R.string.label_something_went_wrong)
                    subTitleText.text = requireContext().getString(R.string.label_check_your_internet)
                }
            }
        } ?: kotlin.run {
            image.setImageResource(R.drawable.ic_error_other)
            titleText.text = requireContext().getString(R.string.label_something_went_wrong)
            subTitleText.text = requireContext().getString(R.string.label_check_your_internet)
        }
    }
}
