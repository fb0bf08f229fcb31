/*
 * Input statuses, each carrying a fixed integer code: 200, 100 or 0.
 */
package com.obtafen.mati_sdk.models.clean.input

enum class InputStatus(val code: Int) {
    SUCCESS(200),
    IN_PROGRESS(100),
    ERROR(0)
}
