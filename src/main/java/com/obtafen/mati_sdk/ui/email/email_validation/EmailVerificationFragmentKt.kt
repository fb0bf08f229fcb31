@file:JvmName("EmailVerificationFragmentKt")

package com.obtafen.mati_sdk.ui.email.email_validation

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private const val COOL_DOWN_FORMAT = "mm:ss"

/**
 * Reports the remaining time once per second until [coolDownUntil] has passed,
 * then calls [onFinish] if the coroutine is still active.
 */
suspend fun trackCoolDown(
    coolDownUntil: Long,
    onEachSecond: (formattedTime: String) -> Unit,
    onFinish: () -> Unit,
) {
    // If the deadline has already passed, no tick is reported and onFinish runs at once.
    var millisRemaining = coolDownUntil - System.currentTimeMillis()
    if (millisRemaining > 0) {
        // mm:ss wraps past an hour: 65_000 ms gives 01:05, and 3_665_000 ms also gives 01:05.
        val format = SimpleDateFormat(COOL_DOWN_FORMAT, Locale.getDefault())
        // The remaining duration is formatted as a date, so no zone offset may be applied
        format.timeZone = TimeZone.getTimeZone("UTC")
        val date = Date()
        do {
            date.time = millisRemaining
            onEachSecond(format.format(date))

            delay(1000)
            // Recomputed from the clock on each pass, so delay overshoot does not accumulate.
            millisRemaining = coolDownUntil - System.currentTimeMillis()
        } while (
            millisRemaining > 0 &&
            coroutineContext.isActive
        )
    }

    if (coroutineContext.isActive) onFinish()
}
