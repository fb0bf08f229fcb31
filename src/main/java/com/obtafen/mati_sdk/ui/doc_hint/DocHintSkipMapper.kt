/*
 * Maps server replies to a document skip into a result that carries only an optional error. A
 * processed-input reply and a join-room input each yield either no error or a single
 * VerificationError.
 */
package com.obtafen.mati_sdk.ui.doc_hint

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

class DocHintSkipMapper : VerificationResultMapper<Unit>() {

    override fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<Unit> {
        // No "error" object leaves error null, which means success; otherwise its "code" text is
        // looked up through MediaVerificationError.byId.
        val error = obj.optJSONObject("error")?.let {
            VerificationError(
                MediaVerificationError.byId(
                    it.optString("code")
                )
            )
        }
        return StepVerificationResult(error = error)
    }

    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<Unit> {
        // Only a status code of exactly 200 counts as success; a null status or any other code
        // gives the OTHER error.
        return StepVerificationResult(
            error = if (input.status?.code == 200) null else VerificationError(MediaVerificationError.OTHER)
        )
    }
}
