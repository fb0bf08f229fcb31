/*
 * Parcelable electronic signature step that carries the documents to sign.
 */
package com.obtafen.mati_sdk.ui

import android.os.Parcelable
import com.obtafen.mati_sdk.ui.esign.model.DocToSign
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
class ESignVerificationStep(
    val docsToSign: List<DocToSign>
) : VerificationStep(), Parcelable {


    override fun putToJson(target: JSONObject) {
        // The value is a plain string rather than a nested object, and docsToSign is not written.
        target.put("verificationStep", "electronicSignature")
    }
}
