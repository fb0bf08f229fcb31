/*
 * Maps custom-document upload replies to step results that hold only an optional error.
 */
package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

internal class CustomDocUploadMapper : VerificationResultMapper<Any?>() {

    /**
     * No "error" object means no error; otherwise its "code", empty when absent, goes through
     * MediaVerificationError.byId.
     */
    override fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<Any?> =
        StepVerificationResult(
            error = obj.optJSONObject("error")
                ?.let { VerificationError(MediaVerificationError.byId(it.optString("code"))) }
        )

    /**
     * Only a status code of exactly 200 passes; a null status or any other code becomes OTHER.
     */
    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<Any?> =
        StepVerificationResult(
            error = if (input.status?.code == 200) null
            else VerificationError(MediaVerificationError.OTHER)
        )

}
