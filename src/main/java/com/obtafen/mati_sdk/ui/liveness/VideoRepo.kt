/*
 * Declares a suspending upload by path whose result holds an optional error but no data.
 */
package com.obtafen.mati_sdk.ui.liveness

import com.obtafen.mati_sdk.server.verification.StepVerificationResult

interface VideoRepo {

    suspend fun upload(
        path: String,
    ): StepVerificationResult<Unit>
}
