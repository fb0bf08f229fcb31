/*
 * Turns server replies for a voice liveness step into payload-free step results that carry only an
 * optional error, either from a processed-input JSON object or from a join-room input's status
 * code.
 */
package com.obtafen.mati_sdk.ui.liveness

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.ErrorDetails
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

internal class VoiceLivenessVerificationMapper : VerificationResultMapper<Unit>() {

    override fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<Unit> {
        // A missing or non-object "error" field leaves error null, which gives a success result.
        val error = obj.optJSONObject("error")?.let {
            val errorId = it.optString("code")
            val mediaVerificationError = MediaVerificationError.byId(errorId)
            val errorDetailsObj = it.optJSONObject("details")
            // Details stay null when there is no "details" object.
            val errorDetails =
                errorDetailsObj
                    ?.optString("text")
                    ?.let { ErrorDetails.VoiceLivenessErrorDetails(it) }
            VerificationError(mediaVerificationError, errorDetails)
        }
        return StepVerificationResult(
            error = error
        )
    }

    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<Unit> {
        // Only status code 200 counts as success; any other code, or a null status, yields an
        // OTHER error.
        return StepVerificationResult(
            error = if (input.status?.code == 200) null
            else VerificationError(MediaVerificationError.OTHER),
        )
    }
}
