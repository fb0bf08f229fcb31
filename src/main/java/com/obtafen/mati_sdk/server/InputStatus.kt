/*
 * SUCCESS and IN_PROGRESS share code 200, so code cannot tell them apart.
 */
package com.obtafen.mati_sdk.server

internal enum class InputStatus constructor(val code: Int) {

    SUCCESS(200),
    IN_PROGRESS(200),
    ERROR(0);
}
