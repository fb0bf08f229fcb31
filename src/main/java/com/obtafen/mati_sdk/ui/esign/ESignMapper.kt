package com.obtafen.mati_sdk.ui.esign

import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

/**
 * Both mappers return a result with both fields null, whatever the server object or input holds.
 */
class ESignMapper : VerificationResultMapper<String>() {
    override fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<String> {
        return StepVerificationResult(null, null)
    }

    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<String> {
        return StepVerificationResult(null, null)
    }
}
