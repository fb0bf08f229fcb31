/*
 * Turns server results for the selfie step into step results that carry no data, only an optional
 * error. A processed-input JSON gives an error only when it has an "error" object, whose "code"
 * string is looked up with MediaVerificationError.byId. A join-room input gives an OTHER error
 * when its inputData is null.
 */
package com.obtafen.mati_sdk.ui.selfie

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

internal class SelfieUploadMapper : VerificationResultMapper<Unit>() {
    override fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<Unit> {
        val error = obj.optJSONObject("error")?.let {
            VerificationError(MediaVerificationError.byId(it.optString("code")))
        }
        return StepVerificationResult(null, error)
    }

    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<Unit> {
        return StepVerificationResult(
            null,
            if (input.inputData == null) VerificationError(MediaVerificationError.OTHER) else null
        )
    }
}
