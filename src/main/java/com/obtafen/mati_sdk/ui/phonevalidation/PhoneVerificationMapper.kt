/*
 * Maps the server's answers for the phone step into StepVerificationResult values that carry no
 * payload, only an optional error. One mapper handles a processed-input JSON object and the other
 * handles an Input from joining a room. In both, a null error means success.
 */
package com.obtafen.mati_sdk.ui.phonevalidation

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

internal class PhoneVerificationMapper : VerificationResultMapper<Unit>() {

    /**
     * The error is set only when the JSON has an "error" object, whose "code" string is looked up
     * with MediaVerificationError.byId. Without that object, the result has no error.
     */
    override fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<Unit> {
        return StepVerificationResult(
                error = obj.optJSONObject("error")?.let {
                    VerificationError(MediaVerificationError.byId(it.optString("code")))
                }
        )
    }

    /**
     * Only a status code of exactly 200 counts as success. A null status or any other code, such
     * as 400, yields the OTHER error.
     */
    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<Unit> {
        return StepVerificationResult(
                error = if (input.status?.code == 200) null else VerificationError(MediaVerificationError.OTHER)
        )
    }
}
