/*
 * Maps standard document upload replies to step results in which only the error is set.
 */
package com.obtafen.mati_sdk.ui.document

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

class DocUploadMapper : VerificationResultMapper<String>() {

    /**
     * A missing or non-object "error" field gives no error; otherwise its "code" is resolved with
     * MediaVerificationError.byId.
     */
    override fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<String> =
        StepVerificationResult(
            error = obj
                .optJSONObject("error")
                ?.let { VerificationError(MediaVerificationError.byId(it.optString("code"))) }
        )

    /**
     * The status code is not checked here: a joined input fails only when its inputData is null.
     */
    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<String> =
        StepVerificationResult(
            error = if (input.inputData == null) VerificationError(MediaVerificationError.OTHER) else null
        )

}
