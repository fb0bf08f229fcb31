/*
 * Maps liveness server replies into step results that hold only an optional error and no data: one
 * path reads a JSON error code, the other a join-room status.
 */
package com.obtafen.mati_sdk.ui.liveness

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

class LivenessVerificationMapper : VerificationResultMapper<Unit>() {

    override fun inputProcessedMapper(
        obj: JSONObject,
    ): StepVerificationResult<Unit> {
        // A missing or non-object "error" entry leaves error null; otherwise its "code" string
        // goes through MediaVerificationError.byId.
        val error = obj.optJSONObject("error")
            ?.let { errorJsonObj ->
                VerificationError(
                    type = MediaVerificationError.byId(
                        errorJsonObj.optString("code"),
                    ),
                )
            }
        return StepVerificationResult(
            error = error,
        )
    }

    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<Unit> {
        return StepVerificationResult(
            error = if (input.status?.code == 200) {
                null
            } else {
                VerificationError(MediaVerificationError.OTHER)
            },
        )
    }
}
