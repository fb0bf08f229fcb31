/*
 * Holds one input's id and nullable status, with group defaulting to 0.
 */
package com.obtafen.mati_sdk.server

internal data class Input(val id: String, val status: InputStatus?, val group: Int = 0, val frontSuccessful: Boolean?)
