/*
 * Turns server replies for an IP restriction step into a StepVerificationResult with no payload,
 * where a null error means the step passed. One method reads a raw JSON reply and the other reads
 * a parsed Input.
 */
package com.obtafen.mati_sdk.ui.iprestrictions

import com.obtafen.mati_sdk.models.clean.MediaVerificationError
import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.server.verification.ErrorDetails
import com.obtafen.mati_sdk.server.verification.StepVerificationResult
import com.obtafen.mati_sdk.server.verification.VerificationError
import com.obtafen.mati_sdk.server.verification.VerificationResultMapper
import org.json.JSONObject

class VpnDetectMapper : VerificationResultMapper<Unit>() {

    override fun inputProcessedMapper(obj: JSONObject): StepVerificationResult<Unit> {
        // No "error" object leaves e null, so the step passes. Otherwise the type comes from
        // "code", and tries count from details.attemptsLeft, falling back to 0 if either is
        // missing.
        val e = obj.optJSONObject("error")?.let { errorObj ->
            VerificationError(
                type = MediaVerificationError.byId(errorObj.optString("code")),
                details = ErrorDetails.RestrictionErrorDetails(
                    optional = errorObj.optBoolean("optional", false),
                    triesCount = errorObj.optJSONObject("details")
                        ?.run {
                            optInt(
                                "attemptsLeft",
                                0
                            )
                        }
                        ?: 0
                )
            )

        }
        return StepVerificationResult(error = e)
    }

    override fun inputJoinRoomMapper(input: Input): StepVerificationResult<Unit> {
        // Only status 200 passes. A null status or any other code, such as 403, becomes a VPN
        // error whatever the reported error says.
        val e = when (input.status?.code) {
            200 -> null
            else -> VerificationError(
                type = MediaVerificationError.CONNECTION_DATA_VPM_DETECTED,
                details = ErrorDetails.RestrictionErrorDetails(
                    input.error?.optional ?: false,
                    input.error?.inputErrorDetail?.attemptsLeft ?: 0
                )
            )
        }
        return StepVerificationResult(error = e)
    }
}
