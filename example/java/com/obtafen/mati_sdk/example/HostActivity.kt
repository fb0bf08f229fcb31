/*
 * Holds the SDK's button as its whole content view and records how the verification ended:
 * onActivityResult keeps the result code and both ids from the returned intent in public fields,
 * for a caller such as the example test to read once the flow is over.
 */
package com.obtafen.mati_sdk.example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obtafen.mati_sdk.MatiButton
import com.obtafen.mati_sdk.MatiSdk

/**
 * The example's host app: one screen holding the SDK's button; the verification's result comes
 * back to onActivityResult.
 */
class HostActivity : Activity() {
    lateinit var matiButton: MatiButton
    /**
     * Stays null until a result with MatiSdk.REQUEST_CODE arrives; results for any other request
     * code are ignored.
     */
    var resultCode: Int? = null
    var identityId: String? = null
    var verificationId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        matiButton = MatiButton(this)
        setContentView(matiButton)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != MatiSdk.REQUEST_CODE) return
        this.resultCode = resultCode
        // Each id is null when the result carries no intent or the intent lacks that extra.
        identityId = data?.getStringExtra(MatiSdk.ARG_IDENTITY_ID)
        verificationId = data?.getStringExtra(MatiSdk.ARG_VERIFICATION_ID)
        println("Result: ${if (resultCode == RESULT_OK) "RESULT_OK" else "RESULT_CANCELED"}, identity $identityId, verification $verificationId")
    }
}
