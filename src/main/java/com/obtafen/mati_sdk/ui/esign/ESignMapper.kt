package com.obtafen.mati_sdk.ui.esign

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

/**
 * A processed signature with an "error" object is refused with that code; the room's input alone
 * tells nothing, so it maps to an empty result.
 */
class ESignMapper : VerificationResultMapper<String>() {
    override fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<String> {
        return StepVerificationResult(null, obj.optJSONObject("error")?.let { VerificationError(MediaVerificationError.byId(it.optString("code"))) })
    }

    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<String> {
        return StepVerificationResult(null, null)
    }
}
