/*
 * Converts socket join-room input responses into clean Input models, turning numeric status codes
 * into InputStatus values and copying nested page data and errors across.
 */
package com.obtafen.mati_sdk.mappers

import com.obtafen.mati_sdk.models.clean.input.Input
import com.obtafen.mati_sdk.models.clean.input.InputData
import com.obtafen.mati_sdk.models.clean.input.InputDataPages
import com.obtafen.mati_sdk.models.clean.input.InputStatus
import com.obtafen.mati_sdk.models.socket.response.join_room.InputResponse

/**
 * Keeps the order and size of the list, mapping each element with toInput.
 */
internal fun List<InputResponse>.toInputList(): List<Input> {
    return this.map { it.toInput() }
}

internal fun InputResponse.toInput(): Input {
    val errorResponse = this.errorResponse
    return Input(
        id = this.id,
        status = when (this.status) {
            // Only 100 and 200 are recognised, so any other code, such as 0 or 500, becomes ERROR.
            100 -> InputStatus.IN_PROGRESS
            200 -> InputStatus.SUCCESS
            else -> InputStatus.ERROR
        },
        group = this.group,
        inputData = this.inputData?.let {
            // If the page block or its front flag is missing, front becomes false; countryCode is
            // copied as is.
            InputData(
                inputDataPages = InputDataPages(it.inputDataPages?.front ?: false),
                countryCode = it.countryCode
            )
        },
        error = errorResponse?.toInputError(),
    )
}
