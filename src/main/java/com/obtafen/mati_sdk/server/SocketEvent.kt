package com.obtafen.mati_sdk.server

import com.obtafen.mati_sdk.models.Country
import com.obtafen.mati_sdk.models.VerificationResult
import org.json.JSONObject

/**
 * The class represents socket connection status changes and received messages
 */
internal sealed class SocketEvent {

    /** Whether this is the result of the given input: its processed event, or its entry in the joined room. */
    fun isResultFor(inputId: String, group: Int) =
        this is VerificationResultEvent && VerificationResult(data).inputId == inputId ||
            this is RoomJoined && inputs.any { it.id == inputId && it.group == group }

    /**
     * Placeholder event that carries no data
     */
    object DummySocketEvent : SocketEvent()

    /**
     * Verification result event
     */
    data class VerificationResultEvent(
        val data: JSONObject
    ): SocketEvent()

    /**
     * Joined Room event. Carries the current state of the verification inputs
     */
    data class RoomJoined(val data: JSONObject) : SocketEvent() {
        /**
         * If "data" or "inputs" is missing, this yields an empty list instead of throwing.
         */
        val inputs: List<Input> = data.optJSONObject("data")
            ?.optJSONArray("inputs")
            ?.let { array ->
                (0 until array.length()).map { idx ->
                    val jsonObject = array.getJSONObject(idx)
                    // getString throws when an input has no "id", which fails construction of the
                    // whole event.
                    val id = jsonObject.getString("id")
                    // 100 = in progress, 200 = success, anything else is an error
                    val inputStatus = when(jsonObject.optInt("status")) {
                        // A missing status reads as 0 and so maps to ERROR.
                        100 -> InputStatus.IN_PROGRESS
                        200 -> InputStatus.SUCCESS
                        else -> InputStatus.ERROR
                    }
                    val group = jsonObject.optInt("group")
                    // Stays null only when "data" or "pages" is absent; a missing "front" inside
                    // pages gives false.
                    val front = jsonObject.optJSONObject("data")?.optJSONObject("pages")?.optBoolean("front")
                    Input(id, inputStatus, group, front)
                }
            }?.toList() ?: listOf()
    }

    /**
     * Received Countries from the server
     */
    class CountriesReceived(data: JSONObject) : SocketEvent() {
        /**
         * Unlike RoomJoined, a missing "data" array throws here instead of giving an empty list.
         */
        val countries: List<Country> = data.getJSONArray("data").let { countriesJson ->
            (0 until countriesJson.length()).map { countryIdx ->
                val countryJson = countriesJson.getJSONObject(countryIdx)
                // A missing "unsupported" flag counts as supported; a missing dialingCode becomes
                // 0.
                Country(
                    code = countryJson.optString("code"),
                    name = countryJson.optString("name"),
                    dialingCode = countryJson.optInt("dialingCode"),
                    isSupported = !countryJson.optBoolean("unsupported")
                )
            }
        }.toList()
    }
}
