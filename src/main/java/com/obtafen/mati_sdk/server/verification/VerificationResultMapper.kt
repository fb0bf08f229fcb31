/*
 * Subclasses turn a processed-input JSON object, or a joined-room Input, into a step verification
 * result.
 */
package com.obtafen.mati_sdk.server.verification

import com.obtafen.mati_sdk.models.clean.input.Input
import org.json.JSONObject

abstract class VerificationResultMapper<T> {
    abstract fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<T>

    abstract fun inputJoinRoomMapper(input: Input): StepVerificationResult<T>

}
