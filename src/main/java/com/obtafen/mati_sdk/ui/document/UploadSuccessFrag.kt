/*
 * Shows an upload-success message and schedules a delayed callback on a Handler. onCreate reads
 * the document type, issuing country, region and side from the arguments; onViewCreated sets the
 * title and posts the runnable with a one-second delay. onDestroyView removes any pending post and
 * drops the handler, so nothing queued fires after the view is gone.
 */
package com.obtafen.mati_sdk.ui.document

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.obtafen.mati_sdk.R
import com.obtafen.mati_sdk.models.Country
import com.obtafen.mati_sdk.models.DocumentType
import com.obtafen.mati_sdk.ui.common.KYCBaseFragment

internal class UploadSuccessFrag : KYCBaseFragment(R.layout.frag_upload_success) {

    override val screenName = "documentUploadSuccess"

    companion object {

        private const val EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE"
        private const val EXTRA_KEY_ISSUE_COUNTRY = "EXTRA_KEY_ISSUE_COUNTRY"
        private const val EXTRA_KEY_FRONT_SIDE = "EXTRA_KEY_FRONT_SIDE"
        private const val EXTRA_KEY_DOC_ISSUE_REGION = "EXTRA_KEY_DOC_ISSUE_REGION"
        /**
         * Delay in milliseconds, converted to Long when posting.
         */
        private const val SCREEN_DELAY_MILLIS = 1000
    }

    interface OnActionListener {
        /**
         * Carries the same four values that onCreate reads from the arguments.
         */
        fun onDelayFinish(pDocType: DocumentType, pDocIssueCountry: Country, pRegion: String?, isFrontSide: Boolean)
    }

    private lateinit var mDocType: DocumentType

    private lateinit var mDocIssueCountry: Country

    private var mRegion: String? = null

    private var mIsFrontSide = false
    private var mHandler: Handler? = null
    private val deleteMeRunnable = Runnable {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().let {

            // The double-bang throws if the type id is missing or does not resolve, and likewise
            // if the country parcelable is absent.
            mDocType = DocumentType.fromId(it.getString(EXTRA_KEY_TYPE))!!
            mDocIssueCountry = it.getParcelable(EXTRA_KEY_ISSUE_COUNTRY)!!
            // Region is optional and stays null when the key is missing.
            mRegion = it.getString(EXTRA_KEY_DOC_ISSUE_REGION)
            mIsFrontSide = it.getBoolean(EXTRA_KEY_FRONT_SIDE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val  titleTV = view.findViewById<TextView>(R.id.inner_title_tv_upload_success_frag)

        titleTV.text = requireContext().getString(R.string.label_upload_successful)

        // The no-argument Handler binds to the calling thread's Looper, here the main thread since
        // onViewCreated runs there.
        mHandler = Handler()
        mHandler!!.postDelayed(deleteMeRunnable, SCREEN_DELAY_MILLIS.toLong())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The null check makes a repeated call harmless, and clearing the field lets a new view
        // post again.
        if (mHandler != null) {
            mHandler!!.removeCallbacks(deleteMeRunnable)
            mHandler = null
        }
    }
}
