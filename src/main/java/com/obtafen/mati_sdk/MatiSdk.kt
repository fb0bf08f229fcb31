/*
 * Starts VerificationActivity for a result, passing the client id and, when present, the flow id
 * and metadata as intent extras. The caller receives the outcome under REQUEST_CODE.
 */
package com.obtafen.mati_sdk

import android.app.Activity
import android.content.Intent
import com.obtafen.mati_sdk.ui.data_prefetch.ARG_CLIENT_ID
import com.obtafen.mati_sdk.ui.data_prefetch.ARG_FLOW_ID
import com.obtafen.mati_sdk.ui.data_prefetch.ARG_METADATA
import com.obtafen.mati_sdk.ui.verification.VerificationActivity

object MatiSdk {

    const val REQUEST_CODE = 2576

    const val ARG_IDENTITY_ID = "ARG_IDENTITY_ID"
    const val ARG_VERIFICATION_ID = "ARG_VERIFICATION_ID"

    @JvmOverloads
    fun startFlow(
            activity: Activity,
            clientId: String,
            flowId: String? = null,
            metadata: Metadata? = null
    ) {
        val intent = Intent(activity, VerificationActivity::class.java).apply {
            putExtra(ARG_CLIENT_ID, clientId)
            // Null values are left out, so the receiving activity sees these extras as absent.
            if (flowId != null) {
                putExtra(ARG_FLOW_ID, flowId)
            }
            if (metadata != null) {
                // Metadata is Parcelable, so it is added as a parcelable extra.
                putExtra(ARG_METADATA, metadata)
            }
        }
        activity.startActivityForResult(intent, REQUEST_CODE)
    }
}
